/*
 * Shows the signed-in user's followed companies in a list, filtered by a keyword, and lets each
 * row's icon unfollow its company. onCreateView creates the single myCollections list and an
 * adapter that holds that same list object. onResume, the magnifier tap and the keyboard action
 * each POST the keyword and user id to the list service; a successful reply replaces the list
 * contents in place and notifies the adapter. A row's icon calls CollectRemove, which posts the
 * collection id to the delete service and, on success, drops the matching entry and refreshes the
 * count. Tapping a row opens the company screen with its id, name and VIP value.
 */
package com.solranex.logisticsbusinesslisting.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solranex.logisticsbusinesslisting.FenzuActivity;
import com.solranex.logisticsbusinesslisting.IssueCompanyActivity;
import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.base.BaseFragment;
import com.solranex.logisticsbusinesslisting.beans.CollectRemove;
import com.solranex.logisticsbusinesslisting.beans.Guanzhu;
import com.solranex.logisticsbusinesslisting.beans.MyCollection;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.solranex.logisticsbusinesslisting.view.VipView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class CollectionFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private EditText et_guanjianzi;
    private Button btn_fanhui;
    private ListView mListView;
    /**
     * The one list behind the screen: the adapter keeps a reference to this object, so it is
     * always cleared and refilled, never reassigned.
     */
    private List<MyCollection> myCollections;
    private MyAdapter myAdapter;
    private TextView zanwushoucang;
    private TextView tv_title;
    private Guanzhu guanzhu = new Guanzhu();
    private ImageView fangdajing;
    private RelativeLayout rl_fenzu;
    /**
     * Shows the number of entries currently in myCollections.
     */
    private TextView tv_num;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CollectionFragment.
     */
    public static CollectionFragment newInstance(String param1, String param2) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments are put in a bundle so the system can restore them when it recreates the
        // fragment, which is why onCreate reads them back instead of a constructor taking them.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without newInstance, in which case both params stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        // Built here, and onCreateView runs before onResume, so the list and adapter exist by the
        // time onResume loads or clears them.
        myCollections = new ArrayList<>();
        // The adapter shares this list object, so the later clear and addAll calls show up after
        // notifyDataSetChanged.
        myAdapter = new MyAdapter(myCollections);
        mListView = (ListView) view.findViewById(R.id.mListView);
        et_guanjianzi = (EditText) view.findViewById(R.id.et_guanjianzi);
        btn_fanhui = (Button) view.findViewById(R.id.btn_fanhui);
        zanwushoucang = (TextView) view.findViewById(R.id.zanwushoucang);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_num= (TextView) view.findViewById(R.id.tv_num);
        fangdajing = (ImageView) view.findViewById(R.id.fangdajing);
        rl_fenzu = (RelativeLayout) view.findViewById(R.id.rl_fenzu);
        tv_title.setText("关注");

        mListView.setAdapter(myAdapter);

        rl_fenzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FenzuActivity.class));
            }
        });
        btn_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Brings the list back to its first row; the button itself is shown or hidden by
                // the scroll listener below.
                mListView.smoothScrollToPosition(0);
            }
        });
        fangdajing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetHttpData("http://wcf.logistics.example/AppService.svc/GetMlMyCollectionList");
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row position indexes myCollections directly, as each adapter row i shows
                // list element i and no header rows are added.
                bundle.putInt("id", myCollections.get(position).getI_ui_identifier());
                bundle.putString("title", myCollections.get(position).getNvc_company());
                bundle.putString("isHuiyuan", myCollections.get(position).getVipNumber());
                openActivity(IssueCompanyActivity.class, bundle);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button shows once the first visible row is past index 6. For example, with
                // row 7 at the top it is visible, and with row 6 at the top it is hidden again.
                if (firstVisibleItem > 6) {
                    btn_fanhui.setVisibility(View.VISIBLE);
                } else {
                    btn_fanhui.setVisibility(View.GONE);
                }
            }
        });
        et_guanjianzi.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Every editor action reloads the list, whatever action id i is. It returns false
                // so the event is not marked as consumed and the system's default handling still
                // applies.
                GetHttpData("http://wcf.logistics.example/AppService.svc/GetMlMyCollectionList");
                return false;
            }

        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user gets no request: the list is emptied, the count shows 0 and the empty
        // view takes over.
        if(BaseApplication.isLogin) {
            GetHttpData("http://wcf.logistics.example/AppService.svc/GetMlMyCollectionList");
        }else {
            myCollections.clear();
            // The count is joined to an empty string because setText with a bare int would be read
            // as a string resource id.
            tv_num.setText(""+myCollections.size());
            mListView.setEmptyView(zanwushoucang);
            myAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Sends a POST whose JSON body carries the trimmed keyword and the user id, then on a
     * successful reply replaces myCollections with the parsed result.
     */
    private void GetHttpData(String url) {
        RequestParams params = new RequestParams();
        params.setHeader("Accept", "application/json");
        params.setHeader("Content-type", "application/json");
        try {
            // Build the body as a JSON object so the keyword is escaped properly
            JSONObject body = new JSONObject(true);
            // The ordered JSONObject keeps keys in insertion order, so the body looks like
            // {"KeyWords":"abc","UserId":"12"}. The user id is sent as a string.
            body.put("KeyWords", et_guanjianzi.getText().toString().trim());
            body.put("UserId", String.valueOf(BaseApplication.i_ui_identifier));
            params.setBodyEntity(new StringEntity(body.toJSONString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Timber.d("zq关注：" + responseInfo.result);
                if (responseInfo.result != null) {
                    // Each field is read from the whole reply. A missing IsSuccess reads as 0 and
                    // is treated as not successful.
                    int IsSuccess = JSON.parseObject(responseInfo.result).getIntValue("IsSuccess");
                    String ReslutList = JSON.parseObject(responseInfo.result).getString("ReslutList");
                    String thePage = JSON.parseObject(responseInfo.result).getString("thePage");
                    int totalrows = 0;
                    if (thePage != null) {
                        // PageSize is read from the nested thePage object; totalrows stays 0 when
                        // thePage is absent.
                        totalrows = JSON.parseObject(thePage).getIntValue("PageSize");
                    }
                    String ErrorMesg = JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    // The entries are replaced only when IsSuccess is 1 and ReslutList is present.
                    // Any other reply leaves the earlier entries on screen.
                    if (IsSuccess == 1 ) {
                        if(ReslutList != null){
                            myCollections.clear();
                            myCollections.addAll(parseData(ReslutList));
                            tv_num.setText(""+myCollections.size());
                            myAdapter.notifyDataSetChanged();
                        }
                    }

                }else if (getContext() != null) {
                    // A fragment already detached has no context to show the toast with.
                    Toast.makeText(getContext(), "无法连接服务器", Toast.LENGTH_SHORT).show();
                }
                // The empty view is set after every reply, so zanwushoucang appears whenever the
                // list ends up with no rows.
                mListView.setEmptyView(zanwushoucang);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "无法连接服务器", Toast.LENGTH_SHORT).show();
                }
                mListView.setEmptyView(zanwushoucang);
            }
        });
    }

    /**
     * Shows a cancelable progress dialog while posting the collection id to url. Cancelling the
     * dialog only hides it: the request keeps running and its reply still updates the list.
     */
    private void CollectRemove(final Context context, String url, String dialogMsg, final int CollectCompId, final int position) {
        if (dialogMsg == null) {
            // A null message falls back to the generic loading text.
            dialogMsg = "加载中...";
        }
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(dialogMsg);
        dialog.setCancelable(true);
        dialog.show();
        final RequestParams params = new RequestParams();
        try {
            params.setHeader("Accept", "application/json");
            params.setHeader("Content-type", "application/json");
            CollectRemove collectRemove = new CollectRemove();
            collectRemove.setIds(CollectCompId);
            collectRemove.setI_ui_identifier(BaseApplication.i_ui_identifier);
            // The body is serialized from the CollectRemove bean, so its key names come from that
            // bean's getters.
            String s = JSON.toJSONString(collectRemove);
            Log.d("zq取消关注:", s);
            params.setBodyEntity(new StringEntity(s, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is dismissed only if still showing, because the user may already have
                // cancelled it.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.d("zq取消关注:", responseInfo.result);
                if (responseInfo.result != null) {
                    int IsSuccess = JSON.parseObject(responseInfo.result).getIntValue("IsSuccess");
                    String ErrorMesg = JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    if (IsSuccess == 1) {
                        Toast.makeText(context, "取消关注", Toast.LENGTH_SHORT).show();
                        // Removal is by the collection id, as the list may have been reloaded or
                        // shortened between the tap and this reply.
                        for (int i = 0; i < myCollections.size(); i++) {
                            // Only the first matching entry is removed. If none matches, for
                            // example after a reload without it, the list stays as it was but the
                            // count is still refreshed.
                            if (myCollections.get(i).getI_collection_identifier() == CollectCompId) {
                                myCollections.remove(i);
                                break;
                            }
                        }
                        tv_num.setText(""+myCollections.size());
                        myAdapter.notifyDataSetChanged();
                    } else {
                        // On a reply that is not successful, the server's own ErrorMesg is shown
                        // instead of a fixed text.
                        Toast.makeText(context, ErrorMesg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "无法连接服务器", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Parses the text as a JSON array, writes it back to a string, and binds each element to a
     * MyCollection. Callers pass only non-null text, and malformed JSON makes the parse throw.
     */
    public static List<MyCollection> parseData(String data) {
        JSONArray jsonArray = JSONArray.parseArray(data);
        String result = jsonArray.toJSONString();
        return JSON.parseArray(result, MyCollection.class);
    }
    /**
     * An inner class, so rows can reach getActivity and CollectRemove. It reads the same list
     * object the fragment fills.
     */
    public class MyAdapter extends BaseAdapter {
        private List<MyCollection> myCollections;

        public MyAdapter(List<MyCollection> myCollections) {
            this.myCollections = myCollections;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return myCollections == null ? 0 : myCollections.size();
        }

        @Override
        public Object getItem(int position) {
            return myCollections.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position, so ids change whenever entries are removed or
            // reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every field and visibility below is set on
            // each bind; otherwise a reused row would keep the previous company's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_my_collect_com, null);
            }
            TextView tv_adapter_main_title = (TextView) convertView.findViewById(R.id.tv_adapter_main_title);
            TextView tv_adapter_main_address_nr = (TextView) convertView.findViewById(R.id.tv_adapter_main_address_nr);
            TextView tv_adapter_main_leixing_nr = (TextView) convertView.findViewById(R.id.tv_adapter_main_leixing_nr);
            TextView tv_adapter_main_ziyuan_nr = (TextView) convertView.findViewById(R.id.tv_adapter_main_ziyuan_nr);
            TextView tv_adapter_main_time = (TextView) convertView.findViewById(R.id.tv_adapter_main_time);
            ImageView img_adapter_main_tuiguang = (ImageView) convertView.findViewById(R.id.img_adapter_main_tuiguang);
            VipView vip = (VipView) convertView.findViewById(R.id.vip);
            ImageView collect = (ImageView) convertView.findViewById(R.id.collect);

            tv_adapter_main_title.setText(myCollections.get(position).getNvc_company());
            tv_adapter_main_address_nr.setText(myCollections.get(position).getNvc_detailed_address());
            tv_adapter_main_time.setText(myCollections.get(position).getUpdateTime());
            if (myCollections.get(position).getIs_promotion()) {
                img_adapter_main_tuiguang.setVisibility(View.VISIBLE);
            } else {
                img_adapter_main_tuiguang.setVisibility(View.GONE);
            }
            // The time line is hidden when the update time is null or empty.
            if (TextUtils.isEmpty(myCollections.get(position).getUpdateTime())) {
                tv_adapter_main_time.setVisibility(View.GONE);
            } else {
                tv_adapter_main_time.setVisibility(View.VISIBLE);
            }

            // The type label prefers the first-level value when it equals 货主企业, then a non-empty
            // second-level value, and otherwise shows "-". For example, a first level of 货主企业
            // shows that label even if a second level is set.
            if ("货主企业".equals(myCollections.get(position).getNvc_business_type_first_level())) {
                tv_adapter_main_leixing_nr.setText("货主企业");
            } else if (!TextUtils.isEmpty(myCollections.get(position).getNvc_business_type_second_level())) {
                tv_adapter_main_leixing_nr.setText(myCollections.get(position).getNvc_business_type_second_level());
            } else {
                tv_adapter_main_leixing_nr.setText("-");
            }
            // The VIP badge appears only when the VIP value is non-empty, and then shows that
            // value.
            if (TextUtils.isEmpty(myCollections.get(position).getVipNumber())) {
                vip.setVisibility(View.GONE);
            } else {
                vip.setVisibility(View.VISIBLE);
                vip.setTextVip(myCollections.get(position).getVipNumber());
            }
            // A new listener is attached on each bind, capturing this row's position. The
            // collection id is read from the list at that position when the icon is tapped.
            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity serves as the context for the progress dialog and the toasts
                    // shown by CollectRemove.
                    CollectRemove(getActivity(), "http://wcf.logistics.example/AppService.svc/DelMlMyCollection", "取消关注中...", myCollections.get(position).getI_collection_identifier(), position);
                }
            });
            return convertView;
        }
    }
}

/*
 * Presents a city picker with a located city, the current and recent choices, a hot-city grid, an
 * expandable province list with a city grid per province, and a keyword search list. onCreate
 * first fills the hot and province lists from the ACache copies of earlier server answers, then
 * requests fresh ones; their callbacks refill the shared lists and set adapters again. A pick
 * writes the choice into BaseApplication static fields, sets RESULT_OK and finishes. Every pick
 * path except the province grid's cells also stores the prior current city under zuijin in the
 * zuijincity preferences and, for a logged-in user, posts the pick to the server. Layout changes
 * of the root view show or hide the rela_hoisty overlay while the soft keyboard is up, and an App
 * Indexing client is connected from onStart to onStop.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.GetAreaInfoList;
import com.solranex.logisticsbusinesslisting.beans.GetHotCityList;
import com.solranex.logisticsbusinesslisting.beans.GetSearchAreaInfoList;
import com.solranex.logisticsbusinesslisting.fragment.MainFragment;
import com.solranex.logisticsbusinesslisting.util.ACache;
import com.solranex.logisticsbusinesslisting.view.CustomExpandableListView;
import com.solranex.logisticsbusinesslisting.view.MyGridView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * Implements OnLayoutChangeListener itself so initView can register the activity on the root
 * layout for keyboard detection.
 */
public class SelectDiQuActivity2 extends AppCompatActivity implements View.OnLayoutChangeListener {
    /**
     * 地区选择
     */
    private TextView tv_local_city, tv_now_city, tv_zuijin_city, tv_all;
    private MyGridView gv_city;
    private RelativeLayout rl_search, activity_select_di_qu, rela_hoisty;
    private EditText et_search;
    private ImageView img_search, img_close;
    private TextView tv_search;
    private CustomExpandableListView elv_city;
    private HotCityAdapter hotCityAdapter;
    private AllCityAdapter allCityAdapter;
    private ScrollView scrollViewMain;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0;//软键盘高度
    private ListView lv_diqu;
    private SearchResultAdapter resultAdapter;
    /**
     * Editor on the zuijincity preferences; pick handlers call commit, which writes synchronously
     * before finish is called.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    /**
     * Passed by reference to HotCityAdapter, so GetHotCityList can refill this same list and only
     * needs notifyDataSetChanged.
     */
    private List<GetHotCityList.ReslutListBean> hotcitys = new ArrayList<>();
    /**
     * Province list; entry i pairs with entry i of allcitygrids, a pairing AllCityAdapter and the
     * group click listener both rely on.
     */
    private List<GetAreaInfoList> allcitys = new ArrayList<>();
    /**
     * City lists per province, filled at the same index as allcitys; each one becomes the grid in
     * that province's single child row.
     */
    private List<List<GetAreaInfoList.CityBean>> allcitygrids = new ArrayList<>();
    /**
     * Replaced by each accepted search answer; lv_diqu's click listener reads from whatever list
     * this field holds, which is the one handed to the current SearchResultAdapter, so positions
     * line up.
     */
    private List<GetSearchAreaInfoList> searchresults = new ArrayList<>();
    private List<GetSearchAreaInfoList> searchresults_local = new ArrayList<>();
    /**
     * Keeps the raw JSON of the last hot-city and province answers under hotplace and allplace so
     * both lists can show before the network replies.
     */
    private ACache aCache;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_di_qu);
        BaseApplication.instance.addActivity(this);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // A third of the screen height, used by onLayoutChange as the minimum bottom change that
        // counts as the keyboard; a 1920-pixel screen gives 640.
        keyHeight = screenHeight / 3;

        // initView must come first: it creates hotCityAdapter and the views that the two request
        // callbacks update, and GetHotCityList's callback calls notifyDataSetChanged on that
        // adapter.
        initView();
        GetHotCityList();
        GetAreaInfoList();
        // Built after the views are set up; onStart, which runs after onCreate, connects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    SharedPreferences preferences;

    /**
     * 初始化页面
     */
    private void initView() {

        preferences = getSharedPreferences("first_pref", MODE_PRIVATE);

        sharedPreferences = getSharedPreferences("zuijincity", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        img_close = (ImageView) findViewById(R.id.img_close);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        elv_city = (CustomExpandableListView) findViewById(R.id.elv_city);
        rela_hoisty = (RelativeLayout) findViewById(R.id.rela_hoisty);
        et_search = (EditText) findViewById(R.id.et_search);
        img_search = (ImageView) findViewById(R.id.img_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        gv_city = (MyGridView) findViewById(R.id.gv_city);
        tv_local_city = (TextView) findViewById(R.id.tv_local_city);
        tv_zuijin_city = (TextView) findViewById(R.id.tv_zuijin_city);
        tv_now_city = (TextView) findViewById(R.id.tv_now_city);
        tv_all = (TextView) findViewById(R.id.tv_all);
        activity_select_di_qu = (RelativeLayout) findViewById(R.id.activity_select_di_qu);
        scrollViewMain = (ScrollView) findViewById(R.id.scrollViewMain);
        // Makes onLayoutChange fire on every layout of the root view, which is how keyboard show
        // and hide are detected.
        activity_select_di_qu.addOnLayoutChangeListener(this);
        lv_diqu = (ListView) findViewById(R.id.lv_diqu);

        // Drops the list's own indicator because getGroupView draws its own arrow in img_right.
        elv_city.setGroupIndicator(null);
        // Bound to the still-empty hotcitys list, so the grid stays blank until the cache or the
        // network fills that list.
        hotCityAdapter = new HotCityAdapter(hotcitys);
        gv_city.setAdapter(hotCityAdapter);

        aCache = ACache.get(BaseApplication.instance);
        // aCache must be set before these two calls; they show the last saved answers before the
        // fresh requests from onCreate return.
        loadCachedHotCities();
        loadCachedAllCities();
        tv_local_city.setText(BaseApplication.Loction);
        tv_now_city.setText(BaseApplication.Select);
        scrollViewMain.smoothScrollBy(0, 0);
        // A logged-in user sees the recent city from BaseApplication.ZuiJinCity; otherwise the
        // stored zuijin preference is used, and an empty label results if none was saved.
        if (BaseApplication.isLogin) {
            tv_zuijin_city.setText(BaseApplication.ZuiJinCity);
        } else {
            tv_zuijin_city.setText(sharedPreferences.getString("zuijin", ""));
        }


        /**
         * 全部
         */
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each pick handler keeps this order: post the pick when logged in, save the
                // previous current city as zuijin, hand the pick back through the select_city
                // extra and BaseApplication.Select, set RESULT_OK, then finish with the slide-down
                // animation.
                if (BaseApplication.isLogin) {
                    SaveUserLastCity(tv_all.getText().toString());

                }
                // zuijin gets tv_now_city, the city that was current before this pick, not the new
                // one; with A current, picking B stores A as the recent city.
                editor.putString("zuijin", tv_now_city.getText().toString());
                editor.commit();
                // The intent only carries result data for setResult; nothing here starts the
                // MainFragment component.
                Intent intent = new Intent(SelectDiQuActivity2.this, MainFragment.class);
                intent.putExtra("select_city", tv_all.getText().toString());
                BaseApplication.Select = tv_all.getText().toString();
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        });

        /**
         * 当前定位城市
         */
        tv_local_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin) {
                    SaveUserLastCity(tv_local_city.getText().toString());

                }
                editor.putString("zuijin", tv_now_city.getText().toString());
                editor.commit();
                Intent intent = new Intent(SelectDiQuActivity2.this, MainFragment.class);
                intent.putExtra("select_city", tv_local_city.getText().toString());
                BaseApplication.Select = tv_local_city.getText().toString();
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }

        });
        /**
         * 最近访问城市
         */
        tv_zuijin_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isLogin) {
                    SaveUserLastCity(tv_zuijin_city.getText().toString());

                }
                editor.putString("zuijin", tv_now_city.getText().toString());
                editor.commit();
                Intent intent = new Intent(SelectDiQuActivity2.this, MainFragment.class);
                intent.putExtra("select_city", tv_zuijin_city.getText().toString());
                BaseApplication.Select = tv_zuijin_city.getText().toString();
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        });
        gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (BaseApplication.isLogin) {
                    // position indexes hotcitys directly, which is valid because the grid's
                    // adapter shows this same list.
                    SaveUserLastCity(hotcitys.get(position).getNvc_city_name());

                }
                editor.putString("zuijin", tv_now_city.getText().toString());
                editor.commit();
                Intent intent = new Intent(SelectDiQuActivity2.this, MainFragment.class);
                intent.putExtra("select_city", hotcitys.get(position).getNvc_city_name());
                BaseApplication.Select = hotcitys.get(position).getNvc_city_name();
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult is made, so the caller receives RESULT_CANCELED; finish only
                // schedules closing, so hiding the keyboard afterwards still runs.
                finish();

                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        });
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the search icon and hint text for the edit box, then gives the box focus
                // and forces the keyboard open so typing can begin at once.
                img_search.setVisibility(View.GONE);
                tv_search.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
            }
        });
        /**
         * 内容改变时
         */

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit sends its own request, so typing three characters sends
                // three; clearing the box only hides the list and leaves the old results in its
                // adapter.
                if (s.length() > 0) {
                    lv_diqu.setVisibility(View.VISIBLE);
                    GetSearchAreaInfoList(String.valueOf(s));
                } else {
                    lv_diqu.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 点击软键盘外的区域
         */
        rela_hoisty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                // Tapping the overlay closes the keyboard and hides the overlay; onLayoutChange
                // would also hide it once the keyboard's height is given back.
                rela_hoisty.setVisibility(View.GONE);
            }
        });
        /**
         * 搜索之后点击事件
         */
        lv_diqu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (BaseApplication.isLogin) {
                    // position refers to searchresults, the list behind the adapter set by the
                    // last accepted search answer.
                    SaveUserLastCity(searchresults.get(position).getNvc_name());

                }
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);

                editor.putString("zuijin", tv_now_city.getText().toString());
                editor.commit();
                Intent intent = new Intent(SelectDiQuActivity2.this, MainFragment.class);
                intent.putExtra("select_city", searchresults.get(position).getNvc_name());
                BaseApplication.Select = searchresults.get(position).getNvc_name();
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        });

        /**
         *全部城市的点击事件
         */

        elv_city.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // indexOf is a substring test, so a province name that contains any of the seven
                // listed names, such as 北京市, is picked as a whole city on a group tap instead of
                // being opened.
                if (allcitys.get(groupPosition).getNvc_province().indexOf("上海") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("重庆") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("北京") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("天津") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("香港") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("台湾") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("澳门") != -1) {
                    if (BaseApplication.isLogin) {
                        SaveUserLastCity(allcitys.get(groupPosition).getNvc_province());

                    }
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                    editor.putString("zuijin", tv_now_city.getText().toString());
                    editor.commit();
                    Intent intent = new Intent(SelectDiQuActivity2.this, MainFragment.class);
                    intent.putExtra("select_city", allcitys.get(groupPosition).getNvc_province());
                    BaseApplication.Select = allcitys.get(groupPosition).getNvc_province();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }
                // Returning false lets the list carry on with its normal expand or collapse; for
                // the seven names finish has already been called by then.
                return false;
            }
        });
    }

    /**
     * 全部城市的请求
     */
    private void GetAreaInfoList() {

        // Sent with no request body; the answer carries IsSuccess, ErrorMesg and ReslutList
        // fields.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/AppService.svc/GetAreaInfoList", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    System.out.println(responseInfo.result);
                    // Msg is read before the success check so the else branch can show the
                    // server's error text.
                    String Msg = JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    if (JSON.parseObject(responseInfo.result).getString("IsSuccess").equals("1")) {
                        String ReslutList = JSON.parseObject(responseInfo.result).getString("ReslutList");
                        // clear plus addAll keeps the same list object that the cached adapter may
                        // still hold, before a new adapter takes over.
                        allcitys.clear();
                        allcitys.addAll(JSONArray.parseArray(ReslutList, GetAreaInfoList.class));
                        int i;
                        for (i = 0; i < allcitys.size(); i++) {
                            // Puts a 全部 entry with the province's id and city id 0 in front of
                            // each province's cities; a province with cities [X, Y] becomes [全部,
                            // X, Y], so its grid shows three cells.
                            allcitys.get(i).getCity().add(0, new GetAreaInfoList.CityBean(allcitys.get(i).getI_province_identifier(), "全部", 0));
                        }
                        for (i = 0; i < allcitys.size(); i++) {
                            // add(i, …) puts the new list at index i, so position i always gives
                            // province i's list, which is how AllCityAdapter looks up a group.
                            allcitygrids.add(i, allcitys.get(i).getCity());
                        }
                        // A new adapter replaces the one built from the cache, so the grids now
                        // include the 全部 entries.
                        allCityAdapter = new AllCityAdapter(allcitys, allcitygrids);
                        elv_city.setAdapter(allCityAdapter);


                    } else {
                        Toast.makeText(SelectDiQuActivity2.this, Msg, Toast.LENGTH_LONG).show();
                    }
                    // The raw response text is cached, even when IsSuccess is not "1" and without
                    // the added 全部 entries. loadCachedAllCities reads it back as is on the next open.
                    aCache.put("allplace", responseInfo.result);
                } else {
                    // Reached when the callback fires with a null body; the cached list stays on
                    // screen.
                    Toast.makeText(SelectDiQuActivity2.this, "无法连接服务器", Toast.LENGTH_LONG).show();
                }
                System.out.println("@@@@@@@@@@@@@GetAreaInfoList" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the cache is left untouched, so the cached list loaded by
                // initView stays.
                Toast.makeText(SelectDiQuActivity2.this, "无法连接服务器", Toast.LENGTH_LONG).show();
                System.out.println("@@@@@@@@@@@@@@请求失败" + error);

            }
        });
    }

    /**
     * 修改用户上次访问城市请求
     */
    private void SaveUserLastCity(String city) {
        // Builds a JSON body with the user id and the picked city; both values pass through
        // String.valueOf, so they are sent as strings.
        RequestParams params = new RequestParams();
        try {
            params.setHeader("Accept", "application/json");
            params.setHeader("Content-type", "application/json");
            // Passing true gives fastjson an ordered map, so the body keeps key order:
            // i_ui_identifier, then nvc_last_visit_city.
            JSONObject body = new JSONObject(true);
            body.put("i_ui_identifier", String.valueOf(BaseApplication.i_ui_identifier));
            body.put("nvc_last_visit_city", String.valueOf(city));
            params.setBodyEntity(new StringEntity(body.toJSONString(), "utf-8"));
            Log.d("zq", body.toJSONString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Fire and forget: the answer is only logged and a failure is ignored, and callers finish
        // the activity without waiting for it.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/AppService.svc/SaveUserLastCity", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (responseInfo.result != null) {
                    String Msg = JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    String IsSuccess = JSON.parseObject(responseInfo.result).getString("IsSuccess");
                    Log.d("zq", responseInfo.result);

                    System.out.println("@@@@@@@@@@@@@@@@SaveUserLastCity" + responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    /**
     * 热门城市请求
     */
    private void GetHotCityList() {

        // Unlike the province request, neither a failed request nor a false IsSuccess shows a
        // toast; the cached hot cities simply stay.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/AppService.svc/GetHotCityList", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    System.out.println("@@@@@@@@@@@@@@@@" + responseInfo.result);
                    String Msg = JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    if (JSON.parseObject(responseInfo.result).getString("IsSuccess").equals("1")) {
                        String ReslutList = JSON.parseObject(responseInfo.result).getString("ReslutList");
                        List<GetHotCityList.ReslutListBean> listBeen = JSONArray.parseArray(ReslutList, GetHotCityList.ReslutListBean.class);
                        // Refilling the same list object that HotCityAdapter holds is what lets
                        // notifyDataSetChanged show the new entries.
                        if (hotcitys.size() > 0) {
                            hotcitys.clear();
                        }
                        hotcitys.addAll(listBeen);

                        hotCityAdapter.notifyDataSetChanged();
                    }
                    // Cached outside the IsSuccess check, so a failed answer can be stored too;
                    // loadCachedHotCities checks IsSuccess again when reading.
                    aCache.put("hotplace", responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 搜索城市请求
     */
    private void GetSearchAreaInfoList(final String keyword) {
        // A new dialog is shown for each request; being cancelable, it can be dismissed with Back
        // while the request is still running.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("加载中...");
        dialog.setCancelable(true);
        dialog.show();
        RequestParams params = new RequestParams();
        try {
            params.setHeader("Accept", "application/json");
            params.setHeader("Content-type", "application/json");
            JSONObject body = new JSONObject(true);
            body.put("keyword", keyword);
            params.setBodyEntity(new StringEntity(body.toJSONString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://api.example/AppService.svc/GetSearchAreaInfoList", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before the stale-text check so that every answer, even a dropped one,
                // closes its own dialog.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                System.out.println("@@@@@@@@@@@@@  GetSearchAreaInfoList" + responseInfo.result);
                // An answer for an earlier text in the box is dropped.
                if (!keyword.equals(et_search.getText().toString())) {
                    return;
                }
                if (responseInfo.result != null) {
                    String Msg = JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    if (JSON.parseObject(responseInfo.result).getString("IsSuccess").equals("1")) {
                        // The field and the adapter get the same new list, keeping lv_diqu's click
                        // positions in step with the rows shown.
                        searchresults = JSONArray.parseArray(JSON.parseObject(responseInfo.result).getString("ReslutList"), GetSearchAreaInfoList.class);
                        resultAdapter = new SearchResultAdapter(searchresults);
                        lv_diqu.setAdapter(resultAdapter);
                    } else {
                        Toast.makeText(SelectDiQuActivity2.this, Msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SelectDiQuActivity2.this, "无法连接服务器", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Closes this request's dialog on failure as well, so a failed search never leaves
                // a spinner on screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(SelectDiQuActivity2.this, "无法连接服务器", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 检查键盘大小的改变
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A shrink of the root's bottom edge by more than a third of the screen counts as the
        // keyboard opening and shows rela_hoisty, a growth by as much hides it. Zero bottoms, as
        // on a first layout, are ignored.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
            // With keyHeight 640, a bottom going from 1800 to 1000 shrinks by 800, which is more
            // than 640, so the overlay is shown; a change of 300 does nothing.
            rela_hoisty.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
            rela_hoisty.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the App Indexing view action for this page; onStart and onStop each build a fresh one
     * with the same name and URL.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("SelectDiQu Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }


    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the view action starts, and onStop ends the action before
        // disconnecting, mirroring this order.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * Shows the hot-city names; it holds the activity's list itself, and getView inflates a new
     * view on every call without reusing convertView.
     */
    class HotCityAdapter extends BaseAdapter {
        private List<GetHotCityList.ReslutListBean> hotcitys = new ArrayList<>();

        public HotCityAdapter(List<GetHotCityList.ReslutListBean> hotcitys) {
            this.hotcitys = hotcitys;
        }

        @Override
        public int getCount() {
            // A null list counts as zero cities instead of throwing.
            return hotcitys == null ? 0 : hotcitys.size();
        }

        @Override
        public Object getItem(int position) {
            return hotcitys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(SelectDiQuActivity2.this).inflate(R.layout.adapter_hot_city, parent, false);
            TextView tv_adapter_hot_city = (TextView) view.findViewById(R.id.tv_adapter_hot_city);
            tv_adapter_hot_city.setText(hotcitys.get(position).getNvc_city_name());
            return view;
        }

    }

    /**
     * Groups come from the province list; each group has one child row holding a grid of that
     * province's cities from the matching allcitygrids entry.
     */
    class AllCityAdapter extends BaseExpandableListAdapter {
        private List<GetAreaInfoList> allcitys = new ArrayList<>();
        private List<List<GetAreaInfoList.CityBean>> allcitygrids = new ArrayList<>();

        public AllCityAdapter(List<GetAreaInfoList> allcitys, List<List<GetAreaInfoList.CityBean>> allcitygrids) {
            this.allcitys = allcitys;
            this.allcitygrids = allcitygrids;
        }

        @Override
        public int getGroupCount() {
            return allcitys == null ? 0 : allcitys.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A single child per group, because the whole city list appears in one grid rather
            // than one row per city.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return allcitys.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // With one child per group, childPosition is 0 here, so this returns the province's
            // first city entry.
            return allcitygrids.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(SelectDiQuActivity2.this).inflate(R.layout.adapter_group, parent, false);
            TextView tv_group = (TextView) view.findViewById(R.id.tv_group);


            final ImageView img_right = (ImageView) view.findViewById(R.id.img_right);
            // The arrow image follows the expanded state, switching between the open and closed
            // icons on each redraw.
            if (isExpanded) {
                img_right.setImageResource(R.mipmap.xiala1);
            } else {
                img_right.setImageResource(R.mipmap.gengduo);
            }
            // The arrow is hidden for the seven whole-city names, because tapping those groups
            // picks them instead of opening a grid.
            if (allcitys.get(groupPosition).getNvc_province().indexOf("上海") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("重庆") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("北京") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("天津") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("香港") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("台湾") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("澳门") != -1) {
                img_right.setVisibility(View.GONE);
            } else {
                img_right.setVisibility(View.VISIBLE);
            }
            tv_group.setText(allcitys.get(groupPosition).getNvc_province());
            return view;
        }


        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
            // Groups for the seven names are collapsed right after opening, so their grid never
            // stays visible; other groups get expandGroup called again.
            if (allcitys.get(groupPosition).getNvc_province().indexOf("上海") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("重庆") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("北京") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("天津") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("香港") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("台湾") != -1 || allcitys.get(groupPosition).getNvc_province().indexOf("澳门") != -1) {
                elv_city.collapseGroup(groupPosition);
            } else {
                elv_city.expandGroup(groupPosition);
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A new grid and GridViewAdapter are built on every call for this group's city list.
            View view1 = LayoutInflater.from(SelectDiQuActivity2.this).inflate(R.layout.adapter_child, parent, false);
            MyGridView gv_child = (MyGridView) view1.findViewById(R.id.gv_child);

            // An empty city list hides the grid, leaving the child row with no visible cells.
            if (allcitygrids.get(groupPosition).size() > 0) {
                gv_child.setVisibility(View.VISIBLE);
                GridViewAdapter adapter = new GridViewAdapter(allcitygrids.get(groupPosition));
                gv_child.setAdapter(adapter);
            } else {
                gv_child.setVisibility(View.GONE);
            }
            gv_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(SelectDiQuActivity2.this, MainFragment.class);
                    // selectCityName always takes the tapped cell's text, including 全部.
                    BaseApplication.selectCityName = allcitygrids.get(groupPosition).get(position).getNvc_city_name();
                    // The first branch, for the 全部 cell, uses the province name and city id 0; any
                    // other cell uses its own name and id.
                    if (allcitygrids.get(groupPosition).get(position).getNvc_city_name() == "全部") {
                        BaseApplication.Select = allcitys.get(groupPosition).getNvc_province();
                        BaseApplication.SelectCityId = 0;
                    } else {
                        BaseApplication.Select = allcitygrids.get(groupPosition).get(position).getNvc_city_name();
                        BaseApplication.SelectCityId = allcitygrids.get(groupPosition).get(position).getI_city_identifier();
                    }
                    // Province id and city code always come from the tapped cell; the 全部 entry
                    // added in GetAreaInfoList carries the province's id.
                    BaseApplication.SelectProvinceId = allcitygrids.get(groupPosition).get(position).getI_province_identifier();
                    BaseApplication.Tele = allcitygrids.get(groupPosition).get(position).getNvc_city_code();
                    // Unlike the other pick paths, no select_city extra, zuijin save or
                    // SaveUserLastCity call happens here; the choice travels only through the
                    // BaseApplication fields.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }
            });

            return view1;
        }
    }


    /**
     * Shows one province's city names in the child grid; a list built by GetAreaInfoList puts the
     * 全部 entry in its first cell.
     */
    class GridViewAdapter extends BaseAdapter {
        private List<GetAreaInfoList.CityBean> allcitygrids = new ArrayList<>();

        public GridViewAdapter(List<GetAreaInfoList.CityBean> allcitygrids) {
            this.allcitygrids = allcitygrids;
        }

        @Override
        public int getCount() {
            return allcitygrids == null ? 0 : allcitygrids.size();
        }

        @Override
        public Object getItem(int position) {
            return allcitygrids.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(SelectDiQuActivity2.this).inflate(R.layout.adadpter_gridview, parent, false);
            TextView tv_adapter_city = (TextView) view.findViewById(R.id.tv_adapter_city);
            tv_adapter_city.setText(allcitygrids.get(position).getNvc_city_name());
            return view;
        }
    }

    /**
     * Lists search matches by name; lv_diqu's item click listener reads the same list through the
     * searchresults field.
     */
    class SearchResultAdapter extends BaseAdapter {
        private List<GetSearchAreaInfoList> searchresults = new ArrayList<>();

        public SearchResultAdapter(List<GetSearchAreaInfoList> searchresults) {
            this.searchresults = searchresults;
        }

        @Override
        public int getCount() {
            return searchresults == null ? 0 : searchresults.size();
        }

        @Override
        public Object getItem(int position) {
            return searchresults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(SelectDiQuActivity2.this).inflate(R.layout.adapter_search_result, parent, false);
            TextView tv_adapter_search_result = (TextView) view.findViewById(R.id.tv_adapter_search_result);
            tv_adapter_search_result.setText(searchresults.get(position).getNvc_name());

            return view;
        }
    }

    /**
     * 获取离线数据
     */
    private void loadCachedHotCities() {
        // A cached answer is used only when its IsSuccess is 1; a missing key or failed answer
        // leaves the grid empty until the request returns.
        String hot = aCache.getAsString("hotplace");
        if (hot != null && JSON.parseObject(hot).getString("IsSuccess").equals("1")) {
            String ReslutList = JSON.parseObject(hot).getString("ReslutList");
            List<GetHotCityList.ReslutListBean> listBeen = JSONArray.parseArray(ReslutList, GetHotCityList.ReslutListBean.class);
            if (hotcitys.size() > 0) {
                hotcitys.clear();
            }
            hotcitys.addAll(listBeen);
            // A new adapter over the same hotcitys list, so later refills by GetHotCityList still
            // show through notifyDataSetChanged on the adapter kept in hotCityAdapter.
            hotCityAdapter = new HotCityAdapter(hotcitys);
            gv_city.setAdapter(hotCityAdapter);
        }
    }

    private void loadCachedAllCities() {
        String all = aCache.getAsString("allplace");
        if (all != null) {
            String Msg = JSON.parseObject(all).getString("ErrorMesg");
            if (JSON.parseObject(all).getString("IsSuccess").equals("1")) {
                String ReslutList = JSON.parseObject(all).getString("ReslutList");
                // allcitys is pointed at the freshly parsed list, and no 全部 entries are added
                // here, so cached grids begin with the first real city until the network answer
                // arrives.
                allcitys = JSONArray.parseArray(ReslutList, GetAreaInfoList.class);
                for (int i = 0; i < allcitys.size(); i++) {
                    allcitygrids.add(i, allcitys.get(i).getCity());
                }
                allCityAdapter = new AllCityAdapter(allcitys, allcitygrids);
                elv_city.setAdapter(allCityAdapter);
            } else {
                // A cached failure answer shows its stored ErrorMesg as a toast every time the
                // screen opens, until a later request stores a different answer.
                Toast.makeText(SelectDiQuActivity2.this, Msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}

/*
 * Shows the signed-in user's collection groups in a list and lets the user create new ones. A tap
 * on the new-group view opens a dialog. Its confirm button passes the trimmed name to
 * saveCollectionGroup, which POSTs it as JSON. If the success flag is 1, that method calls
 * getCollectionGroupList, which POSTs the user id, parses the returned list into fenZus and
 * replaces the adapter and the count label. onResume also triggers the list fetch, so the list
 * reloads each time the screen returns to the foreground.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.FenZu;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

//收藏分组界面
public class FenzuActivity extends BaseActivity {

    private TextView tv_xinjian;
    private TextView tv_num;
    private RecyclerView recyclerView;
    /**
     * Replaced as a whole on each successful list fetch. It stays null until the first fetch
     * succeeds and is the same list object handed to the adapter.
     */
    private List<FenZu> fenZus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenzu);
        // initView looks up views in the layout just set, so it must run after setContentView.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_xinjian = (TextView) findViewById(R.id.tv_xinjian);
        tv_num = (TextView) findViewById(R.id.tv_num);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Without a layout manager the RecyclerView lays out no items.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_xinjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新建分组对话框
                final Dialog dialog = new Dialog(FenzuActivity.this, R.style.Dialog_FS);
                // Inflated with a null parent because setContentView attaches the view to the
                // dialog.
                View view = LayoutInflater.from(FenzuActivity.this).inflate(R.layout.dialog_xinjianfenzu, null);
                dialog.setContentView(view);
                dialog.setCanceledOnTouchOutside(true);
                final EditText et_name = (EditText) view.findViewById(R.id.et_name);
                TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
                TextView tv_hujiao = (TextView) view.findViewById(R.id.tv_hujiao);
                tv_quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tv_hujiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whitespace-only input counts as empty. For example, "   " trims to ""
                        // and shows the toast, while "  Trucks " is saved as "Trucks".
                        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                            Toast.makeText(FenzuActivity.this, "请输入分组名称", Toast.LENGTH_SHORT).show();
                        } else {
                            //保存
                            saveCollectionGroup(et_name.getText().toString().trim());
                            // The input dialog closes at once; the save request reports its result
                            // later through its own toasts.
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    //保存收藏分组
    private void saveCollectionGroup(String text) {
        final ProgressDialog dialog = new ProgressDialog(FenzuActivity.this);
        dialog.setMessage("加载中...");
        // Cancelable, so the back key can close it before the response arrives; the callbacks
        // therefore check isShowing before dismissing.
        dialog.setCancelable(true);
        dialog.show();
        RequestParams params = new RequestParams();
        try {
            params.setHeader("Content-type", "application/json");//设置消息头
            //用JSON对象构造请求体，保证分组名称被正确转义
            JSONObject body = new JSONObject();
            // Building the body with a JSON object rather than joining strings means quotes or
            // backslashes in the name are escaped.
            body.put("GroupName", text);
            body.put("UserId", String.valueOf(BaseApplication.i_ui_identifier));
            // UTF-8 keeps non-ASCII group names intact; the constructor's checked
            // UnsupportedEncodingException is why this block sits in a try.
            params.setBodyEntity(new StringEntity(body.toJSONString(), "utf-8"));
            Log.d("编辑关注：", body.toJSONString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // send returns immediately and reports the outcome later through one of the two callbacks
        // below.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.service.example/AppService.svc/SaveCollectionGroup", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.d("打印", e.toString());
                Toast.makeText(FenzuActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("编辑关注", responseInfo.result);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (null != responseInfo.result) {
                    // The body is read as a JSON object with IsSuccess, ErrorMesg and ReslutList
                    // fields, and each field read parses the string again.
                    String message = JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    String resultList = JSON.parseObject(responseInfo.result).getString("ReslutList");
                    // getIntValue yields 0 when IsSuccess is missing, so a body without the flag
                    // takes the else branch and shows ErrorMesg.
                    int IsSuccess = JSON.parseObject(responseInfo.result).getIntValue("IsSuccess");
                    if (IsSuccess == 1) {
                        // The list is re-fetched only after a confirmed save, so the new group and
                        // the updated count appear without leaving the screen.
                        Toast.makeText(FenzuActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                        //获取列表
                        getCollectionGroupList();
                    } else {
                        Toast.makeText(FenzuActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FenzuActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    //获取收藏分组列表
    private void getCollectionGroupList() {
        final ProgressDialog dialog = new ProgressDialog(FenzuActivity.this);
        dialog.setMessage("加载中...");
        dialog.setCancelable(true);
        dialog.show();
        RequestParams params = new RequestParams();
        try {
            params.setHeader("Accept", "application/json");
            params.setHeader("Content-type", "application/json");//设置消息头
            // The body carries only UserId, as a JSON string value; for example, an identifier of
            // 42 gives {"UserId":"42"}.
            params.setBodyEntity(new StringEntity("{\"UserId\":\"" + BaseApplication.i_ui_identifier + "\"}", "utf-8"));
            Log.d("打印参数：", "{\"UserId\":\"" + BaseApplication.i_ui_identifier + "\"}");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.service.example/AppService.svc/GetCollectionGroupList", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.d("打印", e.toString());
                Toast.makeText(FenzuActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("打印", responseInfo.result);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (null != responseInfo.result) {
                    String message = JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    String resultList = JSON.parseObject(responseInfo.result).getString("ReslutList");
                    int IsSuccess = JSON.parseObject(responseInfo.result).getIntValue("IsSuccess");
                    // When IsSuccess is not 1, nothing changes, so the list and count keep what
                    // the last successful fetch set.
                    if (IsSuccess == 1) {
                        // ReslutList holds a JSON array string. parseArray maps each element onto
                        // a FenZu and gives null when the field is absent.
                        fenZus = JSON.parseArray(resultList, FenZu.class);
                        if (fenZus!=null) {
                            // For example, three array elements show "3". Joining with "" passes
                            // text, so setText does not treat the int as a resource id.
                            tv_num.setText(""+fenZus.size());
                            // Each fetch installs a new adapter, replacing the old one wholesale
                            // rather than notifying it of changes.
                            FenzuAdapter adapter = new FenzuAdapter(fenZus);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                } else {
                    Toast.makeText(FenzuActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * A raw RecyclerView.Adapter, so onBindViewHolder receives the base ViewHolder type and casts
     * it back to Viewholder.
     */
    class FenzuAdapter extends RecyclerView.Adapter {
        /**
         * The constructor overwrites this empty list with its argument, which it stores directly.
         */
        private List<FenZu> fenZus = new ArrayList<>();

        public FenzuAdapter(List<FenZu> fenZus) {
            this.fenZus = fenZus;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(FenzuActivity.this).inflate(R.layout.ietm_fenzu, parent, false);
            return new Viewholder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            Viewholder viewholder = (Viewholder) holder;
            // Each row shows the group name and its count; the count is joined with "" for the
            // same reason as the header count.
            viewholder.tv_name.setText(fenZus.get(position).getNvc_group_name());
            viewholder.tv_num.setText(""+fenZus.get(position).getI_group_count());
            viewholder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the edit screen with the tapped FenZu under the extra key "fenzu",
                    // using the position captured when the row was bound. When that screen closes,
                    // onResume reloads the list.
                    startActivity(new Intent(FenzuActivity.this,BianjiFenzuActivity.class).putExtra("fenzu",fenZus.get(position)));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Uses the list given at construction, which the only caller has already checked for
            // null.
            return fenZus.size();
        }

        /**
         * Looks up each row's views once per inflated item so that binding does not repeat the
         * findViewById calls.
         */
        class Viewholder extends RecyclerView.ViewHolder {

            private TextView tv_name;
            private LinearLayout ll_item;
            private TextView tv_num;

            public Viewholder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_num = (TextView) itemView.findViewById(R.id.tv_num);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume after onCreate on first start as well, so this call also loads
        // the initial list.
        getCollectionGroupList();
    }
}

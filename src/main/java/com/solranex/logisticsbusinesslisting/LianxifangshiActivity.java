/*
 * Shows the signed-in user's executive contact cards in a pull-to-refresh list, loaded from the
 * server ten at a time. A page counter shared by every request picks the page: refreshes reset it
 * to 1 and replace the list, while pull-up increments it and appends the next page. Each row can
 * open the add/edit screen, delete after a confirmation, mark itself as first contact, or share a
 * card through ShareSDK. A successful delete or first-contact change reloads page 1 so the rows
 * match the server, and every resume reloads page 1 too. Contact data and its adapter share one
 * list object.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.Contact;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every request sends a form-encoded POST through the application's shared xUtils HttpUtils. Each
 * response is JSON with a string "state", a "message" shown on failure and, for list calls, a
 * "data" array of Contact.
 */
public class LianxifangshiActivity extends BaseActivity {

    private TextView txt_title, tv_xinzeng;
    private ImageView img_back;
    private Button btn_refresh;
    /**
     * Failure panel whose refresh button reloads page 1. It is shown only after a list request
     * fails, and then the list is hidden.
     */
    private View request_failed;
    private PullToRefreshListView listview;
    /**
     * One-based page number sent as CurrentPage. Pull-down, the refresh button, resume, delete and
     * first-contact success set it to 1, and each pull-up adds 1. For example, after two pull-ups
     * page is 3, and the request asks for page 3 with PageSize 10.
     */
    private int page = 1;
    /**
     * The same list object is handed to each MyAdapter, so adapter appends and activity clears act
     * on one shared list.
     */
    private List<Contact> contacts = new ArrayList<Contact>();
    /**
     * Created by a full load, or by a pull-up if no full load has succeeded yet. It is rebuilt on
     * every full load.
     */
    private MyAdapter adapter;


    /**
     * Only wires views and listeners. The first fetch comes from onResume, which always follows
     * onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lianxifangshi);
        txt_title = (TextView) findViewById(R.id.tv_title);
        tv_xinzeng = (TextView) findViewById(R.id.tv_xinzeng);
        img_back = (ImageView) findViewById(R.id.img_back);
        txt_title.setText("高管名片");
        tv_xinzeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LianxifangshiActivity.this, AddContactsActivity.class);
                intent.putExtra("isAdd", true);
                startActivity(intent);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload starts again from the first page, so the counter must be reset before
                // the fetch reads it.
                page = 1;
                GetContactInformation();
            }
        });
        request_failed = findViewById(R.id.request_failed);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // The empty-result view is inflated with no parent. It appears in place of the rows when
        // the adapter reports zero items.
        listview.setEmptyView(LayoutInflater.from(BaseApplication.instance).inflate(R.layout.view_nullresult, null));
        // The list stays hidden until a list request succeeds, so the first fetch does not flash
        // the empty view.
        listview.setVisibility(View.GONE);
        // BOTH turns on both gestures handled below: pull-down reloads and pull-up loads more.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                GetContactInformation();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increments before the request so GetMoreContactInformation sends the next page
                // number.
                page++;
                GetMoreContactInformation();
            }
        });
    }

    /**
     * 获取联系人列表
     */
    private void GetMoreContactInformation() {
        // Appends the page held in the page field to the current rows instead of replacing them.
        // Its request is the same as GetContactInformation, and only the success handling differs.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("加载中");
        dialog.setCancelable(true);
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("i_ui_identifier", "" + BaseApplication.i_ui_identifier);
        params.addBodyParameter("IsPage", "true");
        params.addBodyParameter("CurrentPage", "" + page);
        params.addBodyParameter("PageSize", "10");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/GetContact", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("zq", "" + responseInfo.result);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Stops the pull-to-refresh indicator. Both callbacks call it, so the header or
                // footer does not keep spinning after the request ends.
                listview.onRefreshComplete();
                request_failed.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                if (responseInfo.result != null) {
                    String state = JSON.parseObject(responseInfo.result).getString("state");
                    String message = JSON.parseObject(responseInfo.result).getString("message");
                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if (state.equals("true")) {
                        // The appended rows go into the shared contacts list through addLast.
                        // notifyDataSetChanged then redraws the existing adapter without losing
                        // the scroll position.
                        List<Contact> lists = JSON.parseArray(data, Contact.class);
                        if (adapter == null) {
                            adapter = new MyAdapter(contacts);
                            listview.setAdapter(adapter);
                        }
                        adapter.addLast(lists);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                listview.onRefreshComplete();
                // On failure the retry panel replaces the list, including after a failed pull-up.
                request_failed.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取联系人列表
     */
    private void GetContactInformation() {
        // Replaces all rows with the page held in the page field. Every caller sets that field to
        // 1 first. Cancelling the progress dialog only hides it and does not stop the request.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("加载中");
        dialog.setCancelable(true);
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("i_ui_identifier", "" + BaseApplication.i_ui_identifier);
        params.addBodyParameter("IsPage", "true");
        params.addBodyParameter("CurrentPage", "" + page);
        params.addBodyParameter("PageSize", "10");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/GetContact", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("zq", "" + responseInfo.result);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                listview.onRefreshComplete();
                request_failed.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                if (responseInfo.result != null) {
                    String state = JSON.parseObject(responseInfo.result).getString("state");
                    String message = JSON.parseObject(responseInfo.result).getString("message");
                    String data = JSON.parseObject(responseInfo.result).getString("data");
                    if (state.equals("true")) {
                        // Clears before adding, so duplicate calls, such as onResume plus a
                        // refresh, still leave one copy of the page.
                        contacts.clear();
                        List<Contact> lists = JSON.parseArray(data, Contact.class);
                        contacts.addAll(lists);
                        // A new adapter over the same list is set on the view, which resets the
                        // list display to the new rows.
                        adapter = new MyAdapter(contacts);
                        listview.setAdapter(adapter);
                    } else {
                        Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                listview.onRefreshComplete();
                request_failed.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 设置第一联系人
     */
    private void SetFirstContactType(int Id) {
        // Marks the contact with this server id as first contact for the current user. No dialog
        // is shown, and success triggers a full page-1 reload so the first-contact marker moves to
        // the new row.
        RequestParams params = new RequestParams();
        params.addBodyParameter("i_ui_identifier", "" + BaseApplication.i_ui_identifier);
        params.addBodyParameter("i_ct_identifier", "" + Id);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/SetFirstContact", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("zq", responseInfo.result);
                if (responseInfo.result != null) {
                    String state = JSON.parseObject(responseInfo.result).getString("state");
                    String message = JSON.parseObject(responseInfo.result).getString("message");
                    if (state.equals("true")) {
                        // The reload runs before the success toast. Both are queued from the same
                        // main-thread callback.
                        page = 1;
                        GetContactInformation();
                        Toast.makeText(BaseApplication.instance, "设置成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 删除联系人
     */
    private void DelContact_type(int id) {
        // Deletes one contact by server id. Only the id is sent, not the user identifier. On
        // success the list reloads from page 1, because rows beyond page 1 may shift after the
        // removal.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("删除中");
        dialog.setCancelable(true);
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Id", "" + id);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/DeleteContact", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("zq", responseInfo.result);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (responseInfo.result != null) {
                    String state = JSON.parseObject(responseInfo.result).getString("state");
                    String message = JSON.parseObject(responseInfo.result).getString("message");
                    if (state.equals("true")) {
                        Toast.makeText(BaseApplication.instance, "删除成功", Toast.LENGTH_LONG).show();
                        page = 1;
                        GetContactInformation();
                    } else {
                        Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reloading on every resume refreshes the list after returning from AddContactsActivity, so
     * added or edited contacts appear without a manual pull.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        GetContactInformation();
    }

    /**
     * Inner class, so row clicks can call the activity's request methods and showShare directly.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * This field shadows the activity's list of the same name. Inside the adapter every use
         * refers to the list passed to the constructor.
         */
        List<Contact> contacts;

        public MyAdapter(List<Contact> contacts) {
            this.contacts = contacts;
        }

        /**
         * Appends to the shared list itself. The activity's contacts field therefore sees the new
         * rows too.
         */
        public void addLast(List<Contact> contacts) {
            this.contacts.addAll(contacts);
        }

        @Override
        public int getCount() {
            // A null list is counted as zero rows, which lets the empty view show.
            return contacts == null ? 0 : contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the id. No stable ids are reported.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Children are looked up again on every call, and every text
            // and listener is set again, so no recycled row keeps stale click targets.
            if (convertView == null) {
                convertView = LayoutInflater.from(LianxifangshiActivity.this).inflate(R.layout.item_contacts, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_zhiwei = (TextView) convertView.findViewById(R.id.tv_zhiwei);
            TextView tv_bumen = (TextView) convertView.findViewById(R.id.tv_bumen);
            TextView tv_shouji = (TextView) convertView.findViewById(R.id.tv_shouji);
            TextView tv_dianhua = (TextView) convertView.findViewById(R.id.tv_dianhua);
            TextView tv_chuanzhen = (TextView) convertView.findViewById(R.id.tv_chuanzhen);
            TextView tv_youxiang = (TextView) convertView.findViewById(R.id.tv_youxiang);
            TextView tv_bianji = (TextView) convertView.findViewById(R.id.tv_bianji);
            TextView tv_shanchu = (TextView) convertView.findViewById(R.id.tv_shanchu);
            TextView tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            TextView tv_share = (TextView) convertView.findViewById(R.id.tv_share);
            ImageView img_touxiang = (ImageView) convertView.findViewById(R.id.img_touxiang);
            TextView tv_diyilianxiren = (TextView) convertView.findViewById(R.id.tv_diyilianxiren);
            LinearLayout ll_diyi = (LinearLayout) convertView.findViewById(R.id.ll_diyi);
            ImageView img_diyilianxiren = (ImageView) convertView.findViewById(R.id.img_diyilianxiren);
            // The company line uses the signed-in user's company for every row, not a per-contact
            // value.
            tv_name.setText(contacts.get(position).getContactPerson());
            tv_zhiwei.setText(contacts.get(position).getContactPost());
            tv_company.setText(BaseApplication.nvc_company);
            // An image is requested only when the contact has a head-image URL. Picasso loads it
            // asynchronously into the row's avatar.
            if (!TextUtils.isEmpty(contacts.get(position).getHeadImage())) {
                Picasso.with(LianxifangshiActivity.this).load(contacts.get(position).getHeadImage()).into(img_touxiang);
            }
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Title concatenates person, department and post with no separator, and skips
                    // empty parts. For example, person "A", empty department and post "B" give
                    // "AB". The share text is the user's company, and the id selects the share
                    // page.
                    showShare("" + contacts.get(position).getContactPerson() + (TextUtils.isEmpty(contacts.get(position).getContactDepartment())?"":contacts.get(position).getContactDepartment())+(TextUtils.isEmpty(contacts.get(position).getContactPost())?"":contacts.get(position).getContactPost()), BaseApplication.nvc_company ,contacts.get(position).getId(),contacts.get(position).getHeadImage());
                }
            });
            // Each row shows a selected or unselected marker image and text colour depending on
            // whether it is the first contact.
            if (contacts.get(position).isFirstContact()) {
                img_diyilianxiren.setImageResource(R.mipmap.fuxuanxz);
                tv_diyilianxiren.setTextColor(getResources().getColor(R.color.importancetext));
            } else {
                img_diyilianxiren.setImageResource(R.mipmap.fuxuan);
                tv_diyilianxiren.setTextColor(getResources().getColor(R.color.subimportancetext));
            }
            tv_bumen.setText(contacts.get(position).getContactDepartment());
            // Empty or null values show a "--" placeholder after the label, and the other three
            // contact fields follow the same rule.
            if (TextUtils.isEmpty(contacts.get(position).getContactMobile())) {
                tv_shouji.setText("手机：--");
            } else {
                tv_shouji.setText("手机：" + contacts.get(position).getContactMobile());
            }
            if (TextUtils.isEmpty(contacts.get(position).getContactPhone())) {
                tv_dianhua.setText("电话：--");
            } else {
                tv_dianhua.setText("电话：" + contacts.get(position).getContactPhone());
            }
            if (TextUtils.isEmpty(contacts.get(position).getContactFax())) {
                tv_chuanzhen.setText("传真：--");
            } else {
                tv_chuanzhen.setText("传真：" + contacts.get(position).getContactFax());
            }
            if (TextUtils.isEmpty(contacts.get(position).getContactEmail())) {
                tv_youxiang.setText("邮箱：--");
            } else {
                tv_youxiang.setText("邮箱：" + contacts.get(position).getContactEmail());
            }
            tv_bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first contact cannot be edited or deleted. Only a toast is shown, and it
                    // can change only by marking another row first.
                    if (contacts.get(position).isFirstContact()) {
                        Toast.makeText(LianxifangshiActivity.this, "第一联系人不能编辑", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(LianxifangshiActivity.this, AddContactsActivity.class);
                        // Passes the whole Contact as an Intent extra, so Contact must be
                        // Serializable or Parcelable. It opens the screen without the isAdd flag
                        // that the add button sets.
                        intent.putExtra("Contact", contacts.get(position));
                        startActivity(intent);
                    }
                }
            });
            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contacts.get(position).isFirstContact()) {
                        Toast.makeText(LianxifangshiActivity.this, "第一联系人不能删除", Toast.LENGTH_SHORT).show();
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(LianxifangshiActivity.this);
                        dialog.setMessage("确定要删除吗？");
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete request runs only after the positive button, and the
                                // negative button just closes the dialog. The position is captured
                                // when the row was bound.
                                DelContact_type(contacts.get(position).getId());
                            }
                        });
                        dialog.setNegativeButton("取消", null);
                        dialog.show();
                    }
                }
            });
            // The whole first-contact area is clickable. Clicking it on a row that is already
            // first contact still sends the request.
            ll_diyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetFirstContactType(contacts.get(position).getId());
                }
            });
            return convertView;
        }
    }

    /**
     * Builds a OnekeyShare card. The title URL, link and site URL all point to the same share page
     * keyed by the contact id, and the comment repeats the text.
     */
    private void showShare (String title,String content,int id,String imgurl) {
        // ShareSDK is initialised on every share, before OnekeyShare is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
// title标题
        oks.setTitle(title);
// titleUrl标题链接
        oks.setTitleUrl("http://app.example/Home/MlExecutiveSharePage?contactId="+id);
// text是分享文本
        oks.setText(content);
// 图片：联系人头像，其次是用户头像，最后是默认logo
        if(TextUtils.isEmpty(imgurl)){
            // Without a contact image, the user's own head image is used when set.
            if (!TextUtils.isEmpty(BaseApplication.nvc_head_image)) {
                oks.setImageUrl(BaseApplication.nvc_head_image);
            }
            else {
                oks.setImageUrl("http://app.example/Content/Home/logo.png");
            }
        }else{
            oks.setImageUrl(imgurl);
        }

// url分享链接
        oks.setUrl("http://app.example/Home/MlExecutiveSharePage?contactId="+id);
// comment是对这条分享的评论
        oks.setComment(content);
// site是分享此内容的网站名称
        oks.setSite(title);
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://app.example/Home/MlExecutiveSharePage?contactId="+id);
        // 分享结果回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // A failed share shows two toasts, the error text and then the integer action code
                // passed to onError. Completion and cancel are ignored.
                System.out.println("@@@@@@@@@@@@@@@@+"+i);
                System.out.println("@@@@@@@@@@@@@@@@+"+throwable.toString());
                Toast.makeText(LianxifangshiActivity.this,throwable.toString(),Toast.LENGTH_SHORT).show();
                Toast.makeText(LianxifangshiActivity.this,i+"",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }
            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
// 启动分享GUI
        oks.show(this);
    }
}

/*
 * Shows a company's page in a WebView and lets a logged-in user follow or unfollow that company.
 * onCreate reads the intent extras and, when no id is given, takes it from the i_ui_identifier
 * query parameter of the page URL. initView and initData then load the page and record it in the
 * browsing-history cache. Each onResume asks the server whether the company is already followed,
 * and the right-hand title button toggles that state through setCollection, which keeps the
 * isCollection flag and the button label in step. When the page was opened with from = "start",
 * finishing it also starts HomeActivity.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.base.BaseConstants;
import com.solranex.logisticsbusinesslisting.util.ACache;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 企业主页。打开方式：id + title + isHuiyuan（列表、搜索历史、关注），url + title + isHuiyuan（首页轮播），
 * url + from="start"（开机广告，离开后进入首页）。
 */
public class IssueCompanyActivity extends BaseActivity {

    private WebView webView;
    /**
     * Company id, where 0 means unknown: the follow button is hidden, no history entry is written
     * and no follow-state request is made.
     */
    private int id;
    private String title;
    private String isHuiyuan;
    /**
     * When non-empty, this address is loaded as is instead of CompanyHome + id.
     */
    private String url;
    /**
     * Only the value "start" matters here: finish then opens HomeActivity.
     */
    private String from;
    /**
     * Changed only through setCollection, so the flag and the button text cannot drift apart.
     */
    private boolean isCollection;//是否已关注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_company);
        BaseApplication.instance.addActivity(this);
        Intent intent = getIntent();
        // getIntExtra falls back to 0 when no id is passed, which is the same value the code below
        // treats as unknown.
        id = intent.getIntExtra("id", 0);
        title = intent.getStringExtra("title");
        isHuiyuan = intent.getStringExtra("isHuiyuan");
        url = intent.getStringExtra("url");
        from = intent.getStringExtra("from");
        if (id == 0 && !TextUtils.isEmpty(url)) {
            //企业主页地址里带着企业id
            try {
                // For example, a url ending in ?i_ui_identifier=57 gives id 57. A missing
                // parameter makes parseInt receive null and throw, so id stays 0.
                id = Integer.parseInt(Uri.parse(url).getQueryParameter("i_ui_identifier"));
            } catch (Exception e) {
                id = 0;
            }
        }
        // initView must run first, because initData uses webView and webView is looked up in
        // initView.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.webView);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        txt_right.setOnClickListener(this);
        txt_right.setVisibility(id == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        if (!TextUtils.isEmpty(title)) {
            txt_title.setText(title);
        }
        // Example: with no url and id 57, the page is BaseConstants.CompanyHome followed by 57.
        String page = TextUtils.isEmpty(url) ? BaseConstants.CompanyHome + id : url;
        Timber.d("企业主页" + page);
        webView.loadUrl(page);
        saveBrowsed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the follow state is fetched on first display and
        // again on every return, for instance back from the login screen.
        if (BaseApplication.isLogin && id != 0) {
            IsCollectioned();
        } else {
            setCollection(false);
        }
    }

    /**
     * 记入浏览历史（SearchActivity 的 searchComName）：最新的在前，同一企业只留一条。
     * SearchActivity 按英文逗号拆成 title,id[,isHuiyuan]，所以名称里的英文逗号换成中文逗号。
     */
    private void saveBrowsed() {
        // Without an id there is nothing to de-duplicate on, and without a title there is nothing
        // to show, so nothing is stored.
        if (id == 0 || TextUtils.isEmpty(title)) {
            return;
        }
        ACache aCache = ACache.get(this);
        // getAsList can return null when nothing has been cached yet; in that case the history
        // starts as an empty list.
        List<String> list = aCache.getAsList("searchComName");
        if (list == null) {
            list = new ArrayList<>();
        }
        // Removing through the iterator lets every earlier entry for this id be dropped during the
        // loop without a ConcurrentModificationException.
        for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
            String[] item = it.next().split(",");
            // item[1] is the id field, and entries with fewer than two fields are kept. Example:
            // "Acme,57,1" splits into three fields and is removed when id is 57.
            if (item.length > 1 && item[1].trim().equals(String.valueOf(id))) {
                it.remove();
            }
        }
        // Example: title "A,B" with id 57 and isHuiyuan "1" becomes "A，B,57,1".
        String item = title.replace(",", "，") + "," + id;
        if (!TextUtils.isEmpty(isHuiyuan)) {
            item = item + "," + isHuiyuan.replace(",", "，");
        }
        // Inserting at index 0 puts the newest entry first; the whole list is then written back
        // under the same key.
        list.add(0, item);
        aCache.putList("searchComName", list);
    }

    private void setCollection(boolean collection) {
        isCollection = collection;
        txt_right.setText(collection ? "已关注" : "关注");
    }

    @Override
    public void onClick(View v) {
        // Only the follow button is handled here. Every other view falls through to BaseActivity's
        // onClick.
        if (v.getId() == R.id.txt_right) {
            if (!BaseApplication.isLogin) {
                // When not logged in, the login screen opens instead of a request being sent; the
                // follow state is checked again in onResume on return.
                openActivity(LoginActivity.class);
            } else if (isCollection) {
                // Each branch pairs an endpoint with the state to set on success: unfollow when
                // already followed, follow otherwise.
                Collection(BaseConstants.DelMlMyCollection1, false, "取消关注");
            } else {
                Collection(BaseConstants.SaveMlMyCollection, true, "关注成功");
            }
            return;
        }
        super.onClick(v);
    }

    /**
     * Both the check and the toggle send the same two form fields: the current user's id from
     * BaseApplication and this company's id.
     */
    private RequestParams params() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("i_ui_identifier", "" + BaseApplication.i_ui_identifier);
        params.addBodyParameter("CompanyId", "" + id);
        return params;
    }

    /**
     * 查询是否已关注
     */
    private void IsCollectioned() {
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, BaseConstants.IsCollectioned, params(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Timber.d("IsCollectioned" + responseInfo.result);
                // A null body, or a state other than "true", leaves the button as it was;
                // onFailure does nothing either.
                if (responseInfo.result != null) {
                    JSONObject object = JSON.parseObject(responseInfo.result);
                    if ("true".equals(object.getString("state")) && object.getJSONObject("data") != null) {
                        setCollection(object.getJSONObject("data").getBooleanValue("IsCollectioned"));
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * 关注 / 取消关注
     */
    private void Collection(String api, final boolean collection, final String success) {
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, api, params(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Timber.d("Collection" + responseInfo.result);
                if (responseInfo.result != null) {
                    JSONObject object = JSON.parseObject(responseInfo.result);
                    // The local state changes only after the server reports state "true".
                    // Otherwise the server's message is shown and the button keeps its label.
                    if ("true".equals(object.getString("state"))) {
                        setCollection(collection);
                        Toast.makeText(BaseApplication.instance, success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BaseApplication.instance, object.getString("message"), Toast.LENGTH_LONG).show();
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
     * Calls the overridden finish below, so pressing back after a start-ad launch also opens
     * HomeActivity.
     */
    @Override
    public void onBackPressed() {
        //从开机广告进来时本页是任务里唯一的页面，系统的返回默认不关闭它，这里直接关闭
        finish();
    }

    @Override
    public void finish() {
        //从开机广告进来的，离开后进入首页
        if ("start".equals(from)) {
            // Because this check sits in finish, every way of closing the page leads to the home
            // page, not just the back key.
            startActivity(new Intent(this, HomeActivity.class));
        }
        super.finish();
    }
}

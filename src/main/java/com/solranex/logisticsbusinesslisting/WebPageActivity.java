/*
 * Base for screens that show a single web page. A subclass supplies the title and the address.
 * onCreate inflates the shared layout, passes itself to BaseApplication's addActivity, fills the
 * title bar and then loads the page.
 */
package com.solranex.logisticsbusinesslisting;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;

/**
 * 只显示一个网页的页面：标题加 WebView（版本记录、新鲜事件、最新活动）
 */
public abstract class WebPageActivity extends BaseActivity {

    private WebView webView;

    protected abstract String pageTitle();

    protected abstract String pageUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        BaseApplication.instance.addActivity(this);
        // initView must run after setContentView because it looks up views, and before initData
        // because initView is where webView is assigned.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText(pageTitle());
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed inside the page load in this WebView rather
        // than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(pageUrl());
    }
}

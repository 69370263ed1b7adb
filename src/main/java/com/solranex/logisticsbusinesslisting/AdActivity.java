package com.solranex.logisticsbusinesslisting;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.base.BaseConstants;

/**
 * 最新活动页（首页在活动期内打开一次）
 */
public class AdActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(BaseConstants.Active);
    }
}

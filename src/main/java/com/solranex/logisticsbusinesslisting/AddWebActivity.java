/*
 * Hosts a WebView that shows one of six site forms or service pages, chosen by the title passed in
 * the intent, and hands the logged-in user's id to the page as a cookie. Each onResume maps the
 * title to a URL in initData and starts loading it in initWeb. It then replaces all cookies with a
 * userId cookie when the user is logged in, and reloads so the page is fetched with that cookie
 * and the configured settings. The page calls back through the JavaScript object clds: islogin
 * opens the login screen for guests, and the finish overloads open the join screen or show a
 * toast, depending on the title. Load errors swap in a local error page, and cookies are cleared
 * again when the screen is destroyed.
 */
package com.solranex.logisticsbusinesslisting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.util.Timber;

public class AddWebActivity extends BaseActivity {

    private WebView wb_changtu;
    /**
     * Set in initData from title; for a title outside the six known ones it keeps its previous
     * value, which is null on the first resume.
     */
    private String ccurl;
    private String title;
    private int id;
    private int topId;
    private boolean isOut;
    /**
     * Filled in initData and shown by both onReceivedError overrides.
     */
    private String errorHtml = "";

    /**
     * Created with the activity on the main thread; the JavaScript interface methods post to it
     * because WebView calls them on a different thread.
     */
    private Handler handler = new Handler();

    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_web);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the title mapping and WebView setup are redone each time the
        // screen comes back to the front.
        initData();
        initWeb();
        //同步CooKie
        //先获取IMEI
        final TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            TelephonyMgr.getDeviceId();
        } catch (SecurityException e) {//未授予读取手机状态的权限
            e.printStackTrace();
        }
        //同步cookie
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // All cookies are dropped first, so a user who logged out since the last resume no longer
        // sends a userId cookie.
        cookieManager.removeAllCookie();
        if (BaseApplication.isLogin) {
            // The cookie value is the user id and the Tele value joined by a comma, scoped to the
            // listing.example domain.
            cookieManager.setCookie(ccurl, "userId=" + BaseApplication.i_ui_identifier + "," + BaseApplication.Tele + ";domain=listing.example");
            Timber.d("userId cookie set for %s", ccurl);
        }
        CookieSyncManager.getInstance().sync();
        // The page is reloaded after the sync because initWeb began the first load before this
        // cookie existed.
        wb_changtu.reload();
    }

    @Override
    protected void initView() {
        super.initView();
        wb_changtu = (WebView) findViewById(R.id.wb_changtu);
        //返回
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            txt_title.setText(bundle.getString("title"));
        }
        // The switch reads title directly, so the title extra must be present. Each known title
        // maps to one path, and the four service pages differ only in i_service_type 1 to 4.
        switch (title) {
            case "我要加入":
                ccurl = "http://listing.example//Web/apply";
                break;
            case "建议添加":
                ccurl = "http://listing.example//Web/suggest";
                break;
            case "名录会员":
                ccurl = "http://listing.example//Web/service?i_service_type=1";
                break;
            case "关键字推广":
                ccurl = "http://listing.example//Web/service?i_service_type=2";
                break;
            case "企业推荐":
                ccurl = "http://listing.example//Web/service?i_service_type=3";
                break;
            case "品牌推广":
                ccurl = "http://listing.example//Web/service?i_service_type=4";
                break;
            default:
                break;
        }
        Timber.d(ccurl);
        errorHtml = "<html><title>请求失败</title><body><font style='font-size:3em'>请求失败!</font></body></html>";

    }

    @SuppressLint("JavascriptInterface")
    private void initWeb() {
        // The load starts before JavaScript and the clients are set; the reload at the end of
        // onResume fetches the page again with them in place.
        wb_changtu.loadUrl(ccurl);
        //进行样式调整
        wb_changtu.getSettings();
        wb_changtu.getSettings().setJavaScriptEnabled(true);
        wb_changtu.setWebViewClient(new AddWebViewClient());//先创建WebViewClient对象才能监听到WebView生命周期的变化
        wb_changtu.setWebChromeClient(new AddWebChromeClient());
        wb_changtu.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wb_changtu.getSettings().setLoadWithOverviewMode(true);
        //申明js接口，让JS调用
        wb_changtu.addJavascriptInterface(new jsHd(), "clds");

    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止同步Cookie
        CookieSyncManager.getInstance().stopSync();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Clearing all cookies on destroy keeps the userId cookie from staying behind after this
        // screen closes.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    //js交互
    @SuppressLint("JavascriptInterface")
    class jsHd {

        @JavascriptInterface
        public void islogin() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(!BaseApplication.isLogin) {
                            //跳转登录
                            openActivity(LoginActivity.class);
                    }
                }
            });

        }

        @JavascriptInterface
        public void finish(int s) {
            Timber.d("这是第%s个", s);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Timber.d("退出了");
                    switch (title) {
                        case "我要加入":
                            openActivity(JoinToUsActivity.class);
                            break;
                        case "建议添加":
                            Toast.makeText(AddWebActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            break;
                        case "名录会员":
                            Toast.makeText(AddWebActivity.this, "名录会员", Toast.LENGTH_SHORT).show();
                            break;
                        case "关键字推广":
                            Toast.makeText(AddWebActivity.this, "关键字推广", Toast.LENGTH_SHORT).show();
                            break;
                        case "企业推荐":
                            Toast.makeText(AddWebActivity.this, "企业推荐", Toast.LENGTH_SHORT).show();
                            break;
                        case "品牌推广":
                            Toast.makeText(AddWebActivity.this, "品牌推广", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @JavascriptInterface
        public void finish() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (title) {
                        case "我要加入":
                            openActivity(JoinToUsActivity.class);
                            break;
                        case "建议添加":
                            break;
                        default:
                            break;
                    }

                }
            });
        }

    }

    class AddWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Timestamps are logged at 1% and 100% progress so load time can be read from the log;
            // a load whose progress skips 1 logs no start time.
            if(newProgress==1){
                Timber.d(System.currentTimeMillis()+"之前");
            }
            if(newProgress==100){
                Timber.d(System.currentTimeMillis()+"之后");
            }

        }
    }

    //监听WebView生命周期
    class AddWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The default returns false, so links open inside this WebView rather than in another
            // app.
            return super.shouldOverrideUrlLoading(view, request);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", "");//加载本地一个错误提示页面

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {//只在页面本身失败时换成错误页；不调 super，它会再转到上面的旧回调加载一次
                view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", "");//加载本地一个错误提示页面
            }
        }
    }
}

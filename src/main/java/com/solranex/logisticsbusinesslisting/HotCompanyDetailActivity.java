/*
 * Shows one item's web page by its numeric id and lets the user share that page. onCreate reads
 * title, content, imgurl and id from the launching Intent before initView uses them. The same
 * detail URL is loaded in the WebView and passed to showShare, which uses it as the title link,
 * page link and site link.
 */
package com.solranex.logisticsbusinesslisting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solranex.logisticsbusinesslisting.base.BaseActivity;

import java.util.HashMap;

/**
 * 热门详情页面
 *
 */
public class HotCompanyDetailActivity extends BaseActivity {

	private WebView webView;
	private int id;
	private String title, content, imgurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_company_detail);
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		imgurl = getIntent().getStringExtra("imgurl");
		// A missing "id" extra gives 0, which still builds and loads a URL.
		id = getIntent().getIntExtra("id", 0);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText(title);
		webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl("http://app.example/Home/InformationDetail?id=" + id);
		Log.d("zqweb", "http://app.example/Home/InformationDetail?id=" + id);
		img_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShare("http://app.example/Home/InformationDetail?id=" + id);
			}
		});
	}

	private void showShare(String URL) {
		// ShareSDK is initialized on every share tap, just before the share panel is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// The item's title doubles as the site name, and its content as both text and comment.
		oks.setTitle(title);
		// 标题的超链接
		oks.setTitleUrl(URL);
		// 分享文本
		oks.setText(content);
		// 图片地址，没有图片时使用默认logo
		if (TextUtils.isEmpty(imgurl)) {
			oks.setImageUrl("http://app.example/Content/Home/logo.png");
		} else {
			oks.setImageUrl(imgurl);
		}
		oks.setUrl(URL);
		oks.setComment(content);
		oks.setSite(title);
		oks.setSiteUrl(URL);

		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				// 分享失败的回调
				System.out.println("@@@@@@@@@@@@@@@@+" + action);
				System.out.println("@@@@@@@@@@@@@@@@+" + throwable.toString());
				// Reports the failure with two toasts: the exception text, then the action code.
				Toast.makeText(HotCompanyDetailActivity.this, throwable.toString(), Toast.LENGTH_SHORT).show();
				Toast.makeText(HotCompanyDetailActivity.this, action + "", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				// 分享成功的回调
			}

			@Override
			public void onCancel(Platform platform, int action) {
				// 取消分享的回调

			}
		});

		// 启动分享GUI
		oks.show(this);
	}
}

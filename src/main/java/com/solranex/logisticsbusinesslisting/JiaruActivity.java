/*
 * Shows a fixed screen titled 我要加入, registering itself with BaseApplication.instance before
 * initView sets the inherited title view.
 */
package com.solranex.logisticsbusinesslisting;

import android.os.Bundle;

import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;

/**
 * 我要加入
 *
 */
public class JiaruActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiaru);
		BaseApplication.instance.addActivity(this);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("我要加入");
	}

}

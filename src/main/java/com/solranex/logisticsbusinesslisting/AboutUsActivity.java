/*
 * Shows the about screen: it registers itself in the application's activity list, lets
 * BaseActivity set up the shared title bar, then sets the title and shows the version name held in
 * BaseApplication.VersionName.
 */
package com.solranex.logisticsbusinesslisting;

import android.os.Bundle;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;

/**
 * 关于我们：应用名称和当前版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("关于我们");
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText("当前版本：" + BaseApplication.VersionName);
    }
}

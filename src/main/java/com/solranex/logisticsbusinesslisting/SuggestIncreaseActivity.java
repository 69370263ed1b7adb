/*
 * Shows the suggestion screen from activity_suggest_increase, registers it with BaseApplication
 * and sets its title through the inherited initView().
 */
package com.solranex.logisticsbusinesslisting;

import android.os.Bundle;

import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;

/**
 * 建议添加
 */

public class SuggestIncreaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_increase);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        // Runs the BaseActivity setup before the inherited txt_title is given its text.
        super.initView();
        txt_title.setText("建议添加");
    }
}

/*
 * Base for the app's screens. initView binds the optional title-bar views and makes the back image
 * finish the screen. openActivity starts another screen, with extras when given.
 */
package com.solranex.logisticsbusinesslisting.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.R;

/**
 * 所有页面的基类。子类在 setContentView 之后自己调用 initView()/initData()，这里不调用。
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected TextView txt_title;//标题
    protected ImageView img_back;//返回
    protected ImageView img_share;//分享
    protected TextView txt_right;//右侧文字

    /**
     * 找到标题栏的控件（布局里没有的为 null），返回键关闭页面
     */
    protected void initView() {
        // initView must run after setContentView. Any of the four fields is null when the layout
        // lacks that id, so subclasses must null-check them.
        txt_title = (TextView) findViewById(R.id.txt_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_share = (ImageView) findViewById(R.id.img_share);
        txt_right = (TextView) findViewById(R.id.txt_right);
        if (img_back != null) {
            img_back.setOnClickListener(this);
        }
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // A subclass that overrides onClick should call super, or the back image stops closing the
        // screen.
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}

/*
 * Decides where the app goes after launch. It asks the server for the open-screen ad list and, if
 * the first entry has an image, opens StartAdvertisingActivity with that entry's url and image;
 * otherwise it opens HomeActivity. A failed request also goes to HomeActivity. In every case, next
 * starts the target, closes this page and applies the slide transition.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.base.BaseConstants;
import com.solranex.logisticsbusinesslisting.beans.GetOpenadvertisementList;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 启动页：查询开屏广告，有广告进入开机广告页，没有（或请求失败）直接进入首页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        BaseApplication.instance.addActivity(this);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        GetOpenadvertisementList();
    }

    /**
     * 查询开屏广告
     */
    private void GetOpenadvertisementList() {
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, BaseConstants.GetOpenadvertisementList, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Timber.d("开屏广告" + responseInfo.result);
                GetOpenadvertisementList advertisement = null;
                if (responseInfo.result != null) {
                    JSONObject object = JSON.parseObject(responseInfo.result);
                    // IsSuccess is compared as the string "1". A different value, a null body or
                    // an empty ReslutList all leave advertisement null.
                    if ("1".equals(object.getString("IsSuccess"))) {
                        List<GetOpenadvertisementList> list = JSON.parseArray(object.getString("ReslutList"), GetOpenadvertisementList.class);
                        if (list != null && list.size() > 0) {
                            advertisement = list.get(0);
                        }
                    }
                }
                // An ad entry without an image counts as no ad.
                if (advertisement != null && !TextUtils.isEmpty(advertisement.getNvc_image())) {
                    Intent intent = new Intent(SplashActivity.this, StartAdvertisingActivity.class);
                    intent.putExtra("url", advertisement.getNvc_url());
                    intent.putExtra("image", advertisement.getNvc_image());
                    next(intent);
                } else {
                    next(new Intent(SplashActivity.this, HomeActivity.class));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Timber.d("开屏广告请求失败" + error);
                next(new Intent(SplashActivity.this, HomeActivity.class));
            }
        });
    }

    private void next(Intent intent) {
        startActivity(intent);
        // Closing the splash right after starting the target keeps it off the back stack, so
        // pressing back from the next page does not return here.
        finish();
        // Called after startActivity and finish, so the slide animations replace the default
        // transition for this switch.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}

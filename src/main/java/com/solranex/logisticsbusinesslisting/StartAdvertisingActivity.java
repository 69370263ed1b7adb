/*
 * Displays a start-up advert whose image and link arrive as the "image" and "url" intent extras,
 * with a four-second countdown shown in tv_daojishi. When the countdown ends, HomeActivity opens.
 * A tap on the image first opens IssueCompanyActivity with the link and "from" set to "start", and
 * cancels the timer so the home screen does not open as well. The back key is swallowed while the
 * advert is up.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 开机广告
 */

public class StartAdvertisingActivity extends AppCompatActivity {
    private ImageView img_start;
    private TextView tv_daojishi;
    private CountDown countDown;
    private String url;
    private String image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_advertising);
        BaseApplication.instance.addActivity(this);
        url = getIntent().getStringExtra("url");
        image = getIntent().getStringExtra("image");
        Timber.d("image"+image);

        Timber.d("url"+url);
        initView();
        // 4000 ms in total with a tick every 1000 ms, so the label counts down from 4s.
        countDown = new CountDown(4000, 1000);
        countDown.start();
    }

    protected void initView() {
        img_start = (ImageView) findViewById(R.id.img_start);
        tv_daojishi=(TextView)findViewById(R.id.tv_daojishi);
        ImageLoader.getInstance().displayImage(image, img_start);
        img_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(StartAdvertisingActivity.this,IssueCompanyActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("from","start");
                startActivity(intent);
                countDown.cancel();
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }
    class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture 总时长, countDownInterval时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds up to whole seconds: 3990 ms left gives (3990 + 999) / 1000 = 4, and 10 ms
            // left gives 1, so the label never reads 0s.
            tv_daojishi.setText((millisUntilFinished + 999) / 1000 + "s");
        }


        @Override
        public void onFinish() {//跳转到主页面
            startActivity(new Intent(StartAdvertisingActivity.this, HomeActivity.class));
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer when the activity is destroyed by any route, so onFinish cannot start
        // HomeActivity afterwards.
        countDown.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys return false without calling super, so they are reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //do nothing
            return true;
        }
        return false;
    }
}

/*
 * Shows a full-width window pinned to the bottom of the screen, with one wheel listing the
 * business type names from SelectCompanyType.TYPE_TWO1. The wheel's change listener keeps the
 * picked row in twoid. The finish button reads the name and id at that row into the static CITY
 * and CityId, puts them in the result intent, sets CompanyListActivity.two_level, posts a TypeBean
 * on the EventBus and closes. updateTypes() fills the wheel once, after the listener is attached.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.adapter.ArrayWheelAdapter;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.SelectCompanyType;
import com.solranex.logisticsbusinesslisting.beans.select_address.TypeBean;
import com.solranex.logisticsbusinesslisting.view.OnWheelChangedListener;
import com.solranex.logisticsbusinesslisting.view.WheelView;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择类型
 */

public class SelectTypeActivity extends Activity {

    private WheelView wv_leixing_two;
    private TextView finish;
    /**
     * Row index of the current pick; it indexes both TYPE_TWO1 and TYPE_TWO_ID1, so the two arrays
     * must keep the same order and length.
     */
    private int twoid;
    private boolean scrolling = false;

    public static String ADDRESS;
    public static String ADDRESS1;
    /**
     * Written only when finish is tapped, and static, so other classes can still read the last
     * pick after this window closes.
     */
    public static String CITY;
    public static int CityId;
    public static int ProvinceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company);
        BaseApplication.instance.addActivity(this);
        // 设置窗口的大小
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // For a 1920-pixel-high display this gives (int)(1920 * 0.4) = 768 pixels; with the bottom
        // gravity set below, the window fills the lower part of the screen.
        p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
        p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);

        wv_leixing_two = (WheelView) findViewById(R.id.wv_leixing_two);
        wv_leixing_two.setVisibleItems(7);

        // twoid is updated only by this listener and starts at 0, matching the setCurrentItem(0)
        // done in updateTypes().
        wv_leixing_two.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                twoid = newValue;
            }
        });


        finish = (TextView) findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CITY = SelectCompanyType.TYPE_TWO1[twoid];//业务类型类型
                CityId = SelectCompanyType.TYPE_TWO_ID1[twoid];
                Intent intent = new Intent(SelectTypeActivity.this, CompanyListActivity.class);
                if (intent != null) {
                    System.out.println("@@@@@@@@@@@@@@@@+");
                    intent.putExtra("source", "seleceAddress");
                    intent.putExtra("CITY", CITY);
                    intent.putExtra("two", CityId);
                    // Taken from the wheel's current item, which the change listener also copies
                    // into twoid.
                    CompanyListActivity.two_level = wv_leixing_two.getCurrentItem();
                    // The later setResult with intent1 replaces this one, and
                    // both carry the same extras.
                    setResult(RESULT_OK, intent);
                }
                Intent intent1 = new Intent(SelectTypeActivity.this, WanshanxinxiActivity.class);
                if (intent1 != null) {
                    System.out.println("@@@@@@@@@@@@@@@@+");
                    intent1.putExtra("source", "seleceAddress");
                    intent1.putExtra("CITY", CITY);
                    intent1.putExtra("two", CityId);
                    setResult(RESULT_OK, intent1);
                }

                // Every TypeBean subscriber gets the same name and id, so screens that did not
                // start this one for a result also learn the pick.
                EventBus.getDefault().post(new TypeBean(CITY, 0, CityId));
                // finish() comes after setResult so the caller receives the RESULT_OK intent.
                finish();
            }
        });

        updateTypes();


    }

    /**
     * A null TYPE_TWO1 is replaced by one empty string so the adapter always has a row; the wheel
     * is then reset to row 0, the same value twoid starts with.
     */
    private void updateTypes() {
        String areas[] = SelectCompanyType.TYPE_TWO1;
        if (areas == null) {
            areas = new String[]{""};
        }
        wv_leixing_two.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        wv_leixing_two.setCurrentItem(0);
    }

}

/*
 * Shows a single wheel of counties for one city, named by the caller's "provinceid" and "cityid"
 * extras, which are ID values from P_ID and C_ID rather than indexes. updateAreas finds the
 * matching positions shengbiao and shibiao by linear search and loads COUNTIES for them, while the
 * wheel's listener sets quid. The finish click builds the name and IDs from those positions,
 * returns them with setResult, posts the same values as an AddressBean on the default EventBus and
 * closes.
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
import com.solranex.logisticsbusinesslisting.beans.AddressBean;
import com.solranex.logisticsbusinesslisting.beans.select_address.AddressData;
import com.solranex.logisticsbusinesslisting.view.OnWheelChangedListener;
import com.solranex.logisticsbusinesslisting.view.WheelView;

import org.greenrobot.eventbus.EventBus;

public class SelectCountyAddressActivity extends Activity {

    private WheelView country;
    /**
     * 选择完成的控件
     */
    private TextView finish;
    public static String ADDRESS;
    public static int ProvinceId;
    public static int CityId;

    public static int CountyId;

    public static String CITY;

    /**
     * shengid and shiid keep the raw IDs from the intent; shengbiao and shibiao are their
     * positions in P_ID and C_ID, set by updateAreas.
     */
    private int shengid;
    private int shengbiao;
    private int shibiao;
    private int shiid;
    /**
     * County list currently shown; it stays null until updateAreas first runs.
     */
    private String[] cities;
    private int quid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_county_address);
        BaseApplication.instance.addActivity(this);
        // A missing extra gives 0, which is then searched for in P_ID and C_ID like any other ID.
        shengid = getIntent().getIntExtra("provinceid", 0);
        shiid = getIntent().getIntExtra("cityid", 0);
        /** 获取当前屏幕 **/
        WindowManager windowManager = SelectCountyAddressActivity.this
                .getWindowManager();
        final Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.height = (int) (display.getHeight() * 0.40);
        lp.width = (int) (display.getWidth() * 1.0);
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);

        finish = (TextView) findViewById(R.id.finish);
        country = (WheelView) findViewById(R.id.country);
        country.setCurrentItem(7);

        // Must run before setUpData, which passes cities straight to the adapter.
        updateAreas();
        country.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                quid = newValue;
            }
        });

        setUpData();
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ADDRESS is the county name, or the city name when the chosen county entry is
                // "全部"; CITY is the county entry in both cases.
                ADDRESS = AddressData.COUNTIES[shengbiao][shibiao][quid];
                CITY = AddressData.COUNTIES[shengbiao][shibiao][quid];
                if (AddressData.COUNTIES[shengbiao][shibiao][quid].equals("全部")) {
                    ADDRESS = AddressData.CITIES[shengbiao][shibiao];
                }
                else {
                    ADDRESS = AddressData.COUNTIES[shengbiao][shibiao][quid];
                }
                // ProvinceId is the ID passed in, not a lookup; CityId comes from C_ID at the
                // found position, so it equals shiid when the search matched.
                ProvinceId = shengid;
                CityId = AddressData.C_ID[shengbiao][shibiao];
                CountyId = AddressData.C_C_ID[shengbiao][shibiao][quid];
                Intent intent = new Intent(SelectCountyAddressActivity.this,
                        CompanyListActivity.class);
                intent.putExtra("ADDRESS", ADDRESS);
                intent.putExtra("ProvinceId", shengid);
                intent.putExtra("CityId", CityId);
                intent.putExtra("CountyId", CountyId);
                setResult(RESULT_OK, intent);

                AddressBean bean = new AddressBean();
                bean.setName(ADDRESS);
                bean.setPro(ProvinceId);
                bean.setCity(CityId);
                bean.setCounty(CountyId);

                EventBus.getDefault().post(bean);

                finish();

            }
        });

    }

    private void setUpData() {
        country.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        updateAreas();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // With no matching P_ID entry, shengbiao keeps its earlier value, which is 0 on the first
        // call. Example: P_ID {11, 12, 13} with shengid 12 gives shengbiao 1.
        for (int i = 0; i < AddressData.P_ID.length; i++) {
            if (shengid == AddressData.P_ID[i]) {
                shengbiao = i;
                break;
            }
        }

        // Searches only the found province's row of C_ID; with no match, shibiao also keeps its
        // earlier value.
        for (int j = 0; j < AddressData.C_ID[shengbiao].length; j++) {
            if (shiid == AddressData.C_ID[shengbiao][j]) {
                shibiao = j;
                break;
            }
        }
        cities = AddressData.COUNTIES[shengbiao][shibiao];
        if (cities == null) {
            cities = new String[]{""};
        }
        country.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        country.setCurrentItem(0);
    }

}

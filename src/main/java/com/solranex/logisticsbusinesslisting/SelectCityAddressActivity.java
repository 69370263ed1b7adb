/*
 * Lets the user pick a city and then a county inside one province, given by the caller's
 * "provinceid" extra, with two wheels over AddressData. The city wheel lists CITIES for that
 * province index, and the country wheel lists the matching COUNTIES. Moving the city wheel calls
 * updateAreas, which re-reads shiid and refills the country wheel; moving the country wheel only
 * sets quid. The finish click turns shengid, shiid and quid into one name and three IDs, returns
 * them with setResult, posts them as an AddressBean on the default EventBus and closes.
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
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.solranex.logisticsbusinesslisting.view.OnWheelChangedListener;
import com.solranex.logisticsbusinesslisting.view.WheelView;

import org.greenrobot.eventbus.EventBus;

public class SelectCityAddressActivity extends Activity {

    private WheelView country;
    private WheelView city;
    /**
     * 选择完成的控件
     */
    private TextView finish;
    /**
     * Static, so the last confirmed selection stays readable after the activity finishes.
     */
    public static String ADDRESS;
    public static int ProvinceId;
    public static int CityId;

    public static int CountyId;

    public static String CITY;

    /**
     * shengid is fixed in onCreate, shiid follows the city wheel through updateAreas, and quid
     * follows the country wheel through its listener.
     */
    private int shengid;
    private int shiid;
    private int quid;
    /**
     * City list of the fixed province; updateCity fills it and setUpData passes it to the city
     * wheel's adapter.
     */
    private String[] cities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city_address);
        BaseApplication.instance.addActivity(this);
        // The extra is a province ID; shengid is its index in P_ID. A missing or unknown ID gives
        // index 0.
        int provinceid = getIntent().getIntExtra("provinceid", 0);
        for (int i = 0; i < AddressData.P_ID.length; i++) {
            if (provinceid == AddressData.P_ID[i]) {
                shengid = i;
                break;
            }
        }
        Timber.d("shengid:" + shengid);
        /** 获取当前屏幕 **/
        WindowManager windowManager = SelectCityAddressActivity.this
                .getWindowManager();
        final Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        // Gives a sheet 40% of the screen tall and full width, pinned to the bottom; on a
        // 1920-pixel-tall display the height is 768.
        lp.height = (int) (display.getHeight() * 0.40);
        lp.width = (int) (display.getWidth() * 1.0);
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);

        finish = (TextView) findViewById(R.id.finish);
        country = (WheelView) findViewById(R.id.country);
        city = (WheelView) findViewById(R.id.city);
        country.setCurrentItem(7);
        city.setCurrentItem(7);
        // Fills cities before setUpData uses it. Because the listeners are not attached yet, its
        // reset to item 0 cannot trigger updateAreas.
        updateCity();
        city.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateAreas();
            }
        });
        // The country wheel holds counties here, so its position becomes quid.
        country.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                quid = newValue;
            }
        });
        city.setCurrentItem(1);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADDRESS = AddressData.CITIES[shengid][shiid]
                        + AddressData.COUNTIES[shengid][shiid][quid];
                CITY = AddressData.COUNTIES[shengid][shiid][quid];
                // ADDRESS ends as a single name: the province when the city entry is "全部", the
                // city when only the county entry is "全部", and the county otherwise. Example:
                // shiid 2 with COUNTIES[shengid][2][0] equal to "全部" and quid 0 gives
                // CITIES[shengid][2].
                if (AddressData.CITIES[shengid][shiid].equals("全部")) {
                    ADDRESS = AddressData.PROVINCES[shengid];
                    System.out.println("@@@@@@@@@@@@@@  if" + ADDRESS);
                } else {
                    if (AddressData.COUNTIES[shengid][shiid][quid].equals("全部")) {
                        ADDRESS = AddressData.CITIES[shengid][shiid];
                        System.out.println("@@@@@@@@@@@@@@  else if " + ADDRESS);
                    } else {
                        ADDRESS = AddressData.COUNTIES[shengid][shiid][quid];
                        System.out.println("@@@@@@@@@@@@@@  else  " + ADDRESS);
                    }

                }
                // The IDs come from P_ID, C_ID and C_C_ID.
                ProvinceId = AddressData.P_ID[shengid];
                CityId = AddressData.C_ID[shengid][shiid];
                CountyId = AddressData.C_C_ID[shengid][shiid][quid];

                // The result intent and the EventBus bean carry the same name and IDs, so a caller
                // waiting for a result and any AddressBean subscriber get the same choice.
                Intent intent = new Intent(SelectCityAddressActivity.this,
                        CompanyListActivity.class);
                intent.putExtra("ADDRESS", ADDRESS);
                intent.putExtra("ProvinceId", ProvinceId);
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

        setUpData();

    }

    private void setUpData() {
        // cities was already filled in onCreate. updateAreas then runs explicitly, so the country
        // wheel gets its first adapter whether or not a listener fires.
        city.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        updateCity();
        updateAreas();
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCity() {
        // Row for the fixed province index; a null row becomes a single empty-string entry so the
        // wheel still has an adapter.
        cities = AddressData.CITIES[shengid];
        if (cities == null) {
            cities = new String[]{""};
        }
        city.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        city.setCurrentItem(0);
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // shiid is read from the wheel and indexes COUNTIES together with the fixed shengid.
        shiid = city.getCurrentItem();
        String[] areas = AddressData.COUNTIES[shengid][shiid];
        if (areas == null) {
            areas = new String[]{""};
        }
        country.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        country.setCurrentItem(0);
    }

}

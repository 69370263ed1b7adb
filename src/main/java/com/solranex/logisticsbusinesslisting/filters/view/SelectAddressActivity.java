/*
 * Shows a bottom-aligned picker, 40% of the screen height, with three linked wheels for province,
 * city and county read from the AddressData tables. Turning the province wheel rebuilds the city
 * wheel and then the county wheel, each reset to its first row; shengid, shiid and quid track the
 * current rows. On finish, the rows are resolved to a display name and numeric ids, sent as an
 * AddressBean tagged with the caller's qishi extra, and the activity closes.
 */
package com.solranex.logisticsbusinesslisting.filters.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.R;
import com.solranex.logisticsbusinesslisting.adapter.ArrayWheelAdapter;
import com.solranex.logisticsbusinesslisting.beans.select_address.AddressData;
import com.solranex.logisticsbusinesslisting.filters.module.AddressBean;
import com.solranex.logisticsbusinesslisting.view.OnWheelChangedListener;
import com.solranex.logisticsbusinesslisting.view.WheelView;

import org.greenrobot.eventbus.EventBus;

public class SelectAddressActivity extends Activity {
    private WheelView country;
    private WheelView city;
    private WheelView ccity;
    private TextView finish;
    private boolean scrolling = false;

    /**
     * The last result is kept in these statics and overwritten on each finish.
     */
    public static int ProvinceId;
    public static int CityId;
    public static int CountyId;
    /**
     * These are row indexes into the AddressData arrays, not ids; finish maps them through P_ID,
     * C_ID and C_C_ID.
     */
    private int shengid;
    private int shiid;
    private int quid;
    public static String ADDRESS;
    public static String CITY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.4);   //高度设置为屏幕的0.4
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕的1.0
        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.BOTTOM);//设置靠底部对齐
        country = (WheelView) findViewById(R.id.country);
        city = (WheelView) findViewById(R.id.city);
        ccity = (WheelView) findViewById(R.id.ccity);
        city.setVisibleItems(7);
        ccity.setVisibleItems(7);
        country.setVisibleItems(7);
        country.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });

        city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateAreas();
            }
        });
        ccity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                quid = newValue;
            }
        });
        // Starts on the second province. setUpData below rebuilds the dependent wheels whether or
        // not this call fires the change listener.
        country.setCurrentItem(1);
        finish = (TextView) findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name comes from the most specific level that is not "全部". For province X
                // with city "全部" the name is X, and a "全部" province gives "全部" itself.
                ADDRESS = AddressData.PROVINCES[shengid] + AddressData.CITIES[shengid][shiid] + AddressData.COUNTIES[shengid][shiid][quid];
                CITY = AddressData.COUNTIES[shengid][shiid][quid];
                if (AddressData.PROVINCES[shengid].equals("全部")) {
                    ADDRESS = "全部";
                } else if (AddressData.CITIES[shengid][shiid].equals("全部")) {
                    ADDRESS = AddressData.PROVINCES[shengid];
                } else if (AddressData.COUNTIES[shengid][shiid][quid].equals("全部")) {
                    ADDRESS = AddressData.CITIES[shengid][shiid];
                } else {
                    ADDRESS = AddressData.COUNTIES[shengid][shiid][quid];
                }
                ProvinceId = AddressData.P_ID[shengid];
                CityId = AddressData.C_ID[shengid][shiid];
                CountyId = AddressData.C_C_ID[shengid][shiid][quid];
                System.out.println("@@@@@@@@@@@@@@ProvinceId=" + ProvinceId + "CityId=" + CityId + "CountyId=" + CountyId);

                AddressBean addr = new AddressBean();
                addr.setShengid(ProvinceId);
                addr.setShiid(CityId);
                addr.setQuid(CountyId);
                addr.setAddress(ADDRESS);
                // Echoes the caller's qishi, or uses 1 (the start side) when the extra is absent.
                addr.setQishi(getIntent().getIntExtra("qishi", 1));
                // Posted before finish, so a registered FiltersFragment updates its label and ids
                // in onAddress.
                EventBus.getDefault().post(addr);
                SelectAddressActivity.this.finish();
            }
        });
        setUpData();
    }

    /**
     * Initializes wheel country
     */
    private void setUpData() {
        country.setViewAdapter(new ArrayWheelAdapter<String>(this, AddressData.PROVINCES));
        updateCities();
        updateAreas();
    }

    /**
     * Updates the city wheel
     */
    private void updateCities() {
        shengid = country.getCurrentItem();
        // A null row falls back to one empty entry, so the wheel still has an item to show.
        String cities[] = AddressData.CITIES[shengid];

        if (cities == null) {
            cities = new String[]{""};
        }
        city.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // Resetting to the first city keeps shiid in range for the new province before updateAreas
        // indexes COUNTIES with it.
        city.setCurrentItem(0);
        updateAreas();
    }

    /**
     * Updates the Ccity wheel
     */
    private void updateAreas() {
        shiid = city.getCurrentItem();
        // This depends on shengid already being set by updateCities for the current province.
        String areas[] = AddressData.COUNTIES[shengid][shiid];
        if (areas == null) {
            areas = new String[]{""};
        }
        ccity.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        // Puts the county wheel back on its first row whenever the city or province changes.
        ccity.setCurrentItem(0);
    }
}

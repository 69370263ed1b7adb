/*
 * Shows a bottom-docked window with three linked wheels for province, city and county, filled from
 * the parallel tables in AddressData. Moving the province wheel refills the city wheel and resets
 * it to its first item, which then refills the county wheel; moving the city wheel refills only
 * the county wheel. The chosen indices are kept in shengid, shiid and quid. On "finish" they
 * become address text and ids in public static fields, which are also returned as the activity
 * result before the activity closes.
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
import com.solranex.logisticsbusinesslisting.beans.select_address.AddressData;
import com.solranex.logisticsbusinesslisting.view.OnWheelChangedListener;
import com.solranex.logisticsbusinesslisting.view.WheelView;

public class SelectAddressActivity extends Activity {
    private WheelView country;//省
    private WheelView city;//市
    private WheelView ccity;//区
    private TextView finish;//完成
    public static String ADDRESS;//省市区三级的地址为一个string
    /**
     * Holds only the most specific named level (or "全部"), while ADDRESS holds the joined path.
     */
    public static String ADDRESS1;
    /**
     * Set on finish to the county-level name, even when that name is "全部".
     */
    public static String CITY;
    public static int ProvinceId;//省对应的id
    public static int CityId;//市对应的id
    public static int CountyId;//区对应的id
    /**
     * Indices into the AddressData tables; shengid is set by updateCities, shiid by updateAreas,
     * and quid only by the county wheel's change listener.
     */
    private int shengid;//省对应省的下标
    private int shiid;//市对应市的下标
    private int quid;//区对应的下标
    private boolean scrolling = false;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        BaseApplication.instance.addActivity(this);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.40); // 高度设置为屏幕的0.4
        p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0
        getWindow().setAttributes(p); // 设置生效
        // Together with the 40% height, this docks the window to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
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
        // setUpData below reads getCurrentItem when it fills the city and county wheels.
        country.setCurrentItem(1);
        finish = (TextView) findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADDRESS = AddressData.PROVINCES[shengid] + AddressData.CITIES[shengid][shiid]
                        + AddressData.COUNTIES[shengid][shiid][quid];
                CITY = AddressData.COUNTIES[shengid][shiid][quid];
                // The first "全部" level cuts the address short. Example: province P with city "全部"
                // gives ADDRESS = ADDRESS1 = P; province P, city C and county "全部" give ADDRESS =
                // P + C and ADDRESS1 = C.
                if (AddressData.PROVINCES[shengid].equals("全部")) {
                    ADDRESS = "全部";
                    ADDRESS1 = "全部";
                } else if (AddressData.CITIES[shengid][shiid].equals("全部")) {
                    ADDRESS = AddressData.PROVINCES[shengid];
                    ADDRESS1 = AddressData.PROVINCES[shengid];
                } else if (AddressData.COUNTIES[shengid][shiid][quid].equals("全部")) {
                    ADDRESS = AddressData.PROVINCES[shengid] + AddressData.CITIES[shengid][shiid];
                    ADDRESS1 = AddressData.CITIES[shengid][shiid];
                } else {
                    ADDRESS = AddressData.PROVINCES[shengid] + AddressData.CITIES[shengid][shiid]
                            + AddressData.COUNTIES[shengid][shiid][quid];
                    ADDRESS1 = AddressData.COUNTIES[shengid][shiid][quid];
                }
                // The id tables are indexed exactly like the name tables, so the same three
                // indices pick the matching ids.
                ProvinceId = AddressData.P_ID[shengid];
                CityId = AddressData.C_ID[shengid][shiid];
                CountyId = AddressData.C_C_ID[shengid][shiid][quid];
                System.out.println("@@@@@@@@@@@@@@ProvinceId=" + ProvinceId + "CityId=" + CityId + "CountyId=" + CountyId);
                Intent intent2 = new Intent(SelectAddressActivity.this, WanshanxinxiActivity.class);
                if (intent2 != null) {
                    intent2.putExtra("source", "seleceAddress");
                    intent2.putExtra("ADDRESS", ADDRESS);
                    intent2.putExtra("ProvinceId", ProvinceId);
                    intent2.putExtra("CityId", CityId);
                    intent2.putExtra("CountyId", CountyId);
                    setResult(RESULT_OK, intent2);
                }
                Intent intent4 = new Intent(SelectAddressActivity.this, JoinToUsActivity.class);
                if (intent4 != null) {
                    intent4.putExtra("source", "seleceAddress");
                    intent4.putExtra("ADDRESS", ADDRESS);
                    intent4.putExtra("ProvinceId", ProvinceId);
                    intent4.putExtra("CityId", CityId);
                    intent4.putExtra("CountyId", CountyId);
                    // Both intents carry identical extras; this later setResult call replaces the
                    // earlier one, so the caller receives this intent.
                    setResult(RESULT_OK, intent4);
                }


                finish();

            }
        });
        setUpData();


    }

    private void setUpData() {
        // The province wheel gets its data first; the next two calls then fill the dependent
        // wheels from its current item.
        country.setViewAdapter(new ArrayWheelAdapter<>(this, AddressData.PROVINCES));
        updateCities();
        updateAreas();
    }

    private void updateCities() {
        shengid = country.getCurrentItem();
        String cities[] = AddressData.CITIES[shengid];
        // A null city row is replaced by one empty entry so the wheel still has an item 0;
        // updateAreas then still reads COUNTIES[shengid][0], which must exist.
        if (cities == null) {
            cities = new String[]{""};
        }
        city.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        // Resetting to the first city keeps shiid inside the new province's city array before
        // updateAreas reads it.
        city.setCurrentItem(0);
        updateAreas();
    }

    private void updateAreas() {
        shiid = city.getCurrentItem();
        // Uses the shengid stored by the last updateCities, so the province index must be current
        // before this runs.
        String areas[] = AddressData.COUNTIES[shengid][shiid];
        if (areas == null) {
            areas = new String[]{""};
        }
        ccity.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        // Resetting to the first county keeps the shown county inside the new array.
        ccity.setCurrentItem(0);
    }


}

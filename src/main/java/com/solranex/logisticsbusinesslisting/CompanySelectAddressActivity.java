/*
 * A bottom-docked dialog-style screen lets the user pick a province, city and county from three
 * linked wheels backed by the static AddressData tables. Turning the province wheel rebuilds the
 * city wheel, which rebuilds the county wheel, and the selected indices are kept in fields.
 * Pressing finish turns those indices into a display name and three ids, stores them in public
 * static fields, and returns them as the activity result. Outside the isZiyuan path, it also posts
 * them as an AddressBean through EventBus and saves the wheel positions into CompanyListActivity
 * so the next opening restores them.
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

public   class CompanySelectAddressActivity extends Activity {


    /**
     * country holds provinces, city holds that province's cities and ccity holds that city's
     * counties.
     */
    private WheelView country, city, ccity;// 地址联动 省市区
    private TextView finish;
    /**
     * These mirror the current province and city wheel positions and are only refreshed in
     * updateCities and updateAreas; they index every AddressData lookup.
     */
    private int shengid, shiid;
    /**
     * Only the county wheel's change listener writes this index.
     */
    private int quid;
    public static String ADDRESS;
    public static String ADDRESS1;//在选择车源时  将ADDRESS 再次赋值
    public static String CITY;
    private boolean scrolling = false;
    private boolean isZiyuan = false;//判断是否是车源里面打开选择地址的 车源与货源使用同一个地址控件
    public static int ProvinceId;
    public static int CityId;
    public static int CountyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);

        BaseApplication.instance.addActivity(this);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The window fills the full width and 40% of the height, so a 1920 px tall display gives a
        // 768 px window pinned to the bottom.
        p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
        p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);

        // Chooses which result path the finish button takes.
        isZiyuan = getIntent().getBooleanExtra("isZiyuan", false);

        country = (WheelView) findViewById(R.id.country);
        city = (WheelView) findViewById(R.id.city);
        ccity = (WheelView) findViewById(R.id.ccity);
        city.setVisibleItems(7);
        ccity.setVisibleItems(7);
        country.setVisibleItems(7);

        country.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        city.addChangingListener(new OnWheelChangedListener() {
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
        country.setCurrentItem(1);

        finish = (TextView) findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {

               @Override
                public void onClick(View v) {
                    // This concatenation is replaced by one of the branches below; CITY keeps the
                    // raw county entry whatever the branch.
                    ADDRESS = AddressData.PROVINCES[shengid]
                            + AddressData.CITIES[shengid][shiid]
                            + AddressData.COUNTIES[shengid][shiid][quid];

                    CITY = AddressData.COUNTIES[shengid][shiid][quid];

                    // The first "全部" level decides the name: if the city entry is "全部", ADDRESS
                    // and ADDRESS1 both become just the province name, and if only the county is
                    // "全部", ADDRESS1 is the city name alone.
                    if (AddressData.PROVINCES[shengid].equals("全部")) {
                        ADDRESS = "全部";
                        ADDRESS1 = "全部";
                    } else if (AddressData.CITIES[shengid][shiid].equals("全部")) {
                        ADDRESS = AddressData.PROVINCES[shengid];
                        ADDRESS1 = AddressData.PROVINCES[shengid];
                    } else if (AddressData.COUNTIES[shengid][shiid][quid]
                            .equals("全部")) {
                        ADDRESS = AddressData.PROVINCES[shengid]
                                + AddressData.CITIES[shengid][shiid];
                        ADDRESS1 = AddressData.CITIES[shengid][shiid];
                    } else {
                        ADDRESS = AddressData.PROVINCES[shengid]
                                + AddressData.CITIES[shengid][shiid]
                                + AddressData.COUNTIES[shengid][shiid][quid];
                        ADDRESS1 = AddressData.COUNTIES[shengid][shiid][quid];
                    }
                    // Ids are read with the same three indices even when a "全部" entry was chosen,
                    // so the id tables must line up with the name tables.
                    ProvinceId = AddressData.P_ID[shengid];
                    CityId = AddressData.C_ID[shengid][shiid];
                    CountyId = AddressData.C_C_ID[shengid][shiid][quid];

                    // In this path only the ids and short name go back as the result; no event is
                    // posted and the saved wheel positions are left unchanged.
                    if (isZiyuan) {
                        Intent it = new Intent(CompanySelectAddressActivity.this,FiltrateCheYuanActivity.class);
                        it.putExtra("ProvinceId", ProvinceId);
                        it.putExtra("CityId", CityId);
                        it.putExtra("CountyId", CountyId);
                        it.putExtra("ADDRESS", ADDRESS1);
                        CompanySelectAddressActivity.this.setResult(RESULT_OK, it);

                    }else {
                        Intent it = new Intent(CompanySelectAddressActivity.this,
                                CompanyListActivity.class);
                        if (null != it) {
                            it.putExtra("source", "seleceAddress");
                            it.putExtra("CITY", CITY);
                            it.putExtra("ProvinceId", ProvinceId);
                            it.putExtra("CityId", CityId);
                            it.putExtra("CountyId", CountyId);
                            it.putExtra("ADDRESS", ADDRESS1);
                            CompanySelectAddressActivity.this.setResult(RESULT_OK, it);
                            // Storing the wheel positions statically lets setUpData reopen the
                            // picker at the last choice.
                            CompanyListActivity.sheng = country.getCurrentItem();
                            CompanyListActivity.shi = city.getCurrentItem();
                            CompanyListActivity.qu = ccity.getCurrentItem();
                        }
                        AddressBean bean = new AddressBean();
                        bean.setName(ADDRESS1);
                        bean.setPro(ProvinceId);
                        bean.setCity(CityId);
                        bean.setCounty(CountyId);
                        // Subscribers receive the same name and ids that were put in the result
                        // intent.
                        EventBus.getDefault().post(bean);

                    }

                    finish();

                }
            });
        setUpData();
    }

    /**
     * Initializes wheel country
     */
    private void setUpData() {
        country.setViewAdapter(new ArrayWheelAdapter<String>(this,
                AddressData.PROVINCES));
        // Both rebuilds run before any saved position is applied, so the city and county wheels
        // have adapters first.
        updateCities();
        updateAreas();
        // Order matters: updateCities resets the city wheel to 0 and updateAreas resets the county
        // wheel to 0, so province is set first, then city, then county.
        country.setCurrentItem(CompanyListActivity.sheng);
        city.setCurrentItem(CompanyListActivity.shi);
        ccity.setCurrentItem(CompanyListActivity.qu);

    }

    /**
     * Updates the city wheel
     */
    private void updateCities() {
        shengid = country.getCurrentItem();
        // A null table entry becomes a single empty item, so the wheel is never empty and index 0
        // stays valid.
        String cities[] = AddressData.CITIES[shengid];
        if (cities == null)
            cities = new String[] { "" };
        city.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        city.setCurrentItem(0);
        updateAreas();
    }

    private void updateAreas() {
        shiid = city.getCurrentItem();
        // Reads shengid as last set by updateCities, so the province must be refreshed before the
        // city.
        String areas[] = AddressData.COUNTIES[shengid][shiid];
        if (areas == null)
            areas = new String[] { "" };
        ccity.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        ccity.setCurrentItem(0);
    }
}

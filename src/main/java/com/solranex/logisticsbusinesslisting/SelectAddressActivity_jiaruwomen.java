/*
 * Shows a three-wheel picker at the bottom of the screen over the AddressData_jiaruwomen tables:
 * the country wheel lists PROVINCES, the city wheel lists CITIES for the chosen province index,
 * and the ccity wheel lists COUNTIES for the chosen province and city. Moving the country wheel
 * refills both lower wheels through updateCities and updateAreas, and moving the city wheel
 * refills only ccity. The finish click reads the shared indexes shengid, shiid and quid, builds
 * the address text and three IDs, returns them with setResult and closes.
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
import com.solranex.logisticsbusinesslisting.beans.select_address.AddressData_jiaruwomen;
import com.solranex.logisticsbusinesslisting.view.OnWheelChangedListener;
import com.solranex.logisticsbusinesslisting.view.WheelView;

public class SelectAddressActivity_jiaruwomen extends Activity {

	private WheelView country;
	private WheelView ccity;

	private WheelView city;
	/**
	 * 用于设置当前状态是否在滚动的标志
	 */
	private boolean scrolling = false;
	/**
	 * 选择完成的控件
	 */
	private TextView finish;
	/**
	 * Static, so the last confirmed choice stays readable after the activity closes; ADDRESS holds
	 * joined names and ADDRESS1 a single name.
	 */
	public static String ADDRESS;
	public static String ADDRESS1;
	/**
	 * These are values from P_ID, C_ID and C_C_ID at the selected indexes, not the indexes
	 * themselves.
	 */
	public static int ProvinceId;
	public static int CityId;

	public static int CountyId;

    public static String CITY;

	/**
	 * Array indexes: shengid and shiid are read back from the wheels, while quid is set only by
	 * the ccity listener.
	 */
	private int shengid;
	private int shiid;
	private int quid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		BaseApplication.instance.addActivity(this);

		/** 获取当前屏幕 **/
		WindowManager windowManager = SelectAddressActivity_jiaruwomen.this
				.getWindowManager();
		final Display display = windowManager.getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = getWindow()
				.getAttributes();
		// Gives a sheet 40% of the screen tall and full width, pinned to the bottom; a
		// 1920-pixel-tall display gives a height of 768.
		lp.height = (int) (display.getHeight() * 0.40);
		lp.width = (int) (display.getWidth() * 1.0);
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.BOTTOM);

		country = (WheelView) findViewById(R.id.country);


		city = (WheelView) findViewById(R.id.city);


		ccity = (WheelView) findViewById(R.id.ccity);

		/** WheelView显示的数目 */
		city.setVisibleItems(7);
		ccity.setVisibleItems(7);
		country.setVisibleItems(7);

		/** 省的监听器 */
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

		/** 区 的监听器 */
		ccity.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				quid = newValue;


			}
		});


		country.setCurrentItem(1);

		finish = (TextView) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ADDRESS = AddressData_jiaruwomen.PROVINCES[shengid]
						+ AddressData_jiaruwomen.CITIES[shengid][shiid]
						+ AddressData_jiaruwomen.COUNTIES[shengid][shiid][quid];

				// CITY always takes the county entry, even when that entry is "全部".
				CITY = AddressData_jiaruwomen.COUNTIES[shengid][shiid][quid];

				// The checks run from the top level down and stop at the first "全部" entry.
				// Example: if CITIES[3][0] is "全部", then shengid 3 and shiid 0 give ADDRESS and
				// ADDRESS1 equal to PROVINCES[3].
				if (AddressData_jiaruwomen.PROVINCES[shengid].equals("全部")) {
					ADDRESS="全部";
					ADDRESS1="全部";

				}else{
					if (AddressData_jiaruwomen.CITIES[shengid][shiid].equals("全部")) {
						ADDRESS = AddressData_jiaruwomen.PROVINCES[shengid];
						ADDRESS1=AddressData_jiaruwomen.PROVINCES[shengid];

					}else {
						if (AddressData_jiaruwomen.COUNTIES[shengid][shiid][quid].equals("全部")) {
							ADDRESS = AddressData_jiaruwomen.PROVINCES[shengid]
									+ AddressData_jiaruwomen.CITIES[shengid][shiid];

							ADDRESS1 = AddressData_jiaruwomen.CITIES[shengid][shiid];
						}else{
							ADDRESS = AddressData_jiaruwomen.PROVINCES[shengid]
									+ AddressData_jiaruwomen.CITIES[shengid][shiid]
									+ AddressData_jiaruwomen.COUNTIES[shengid][shiid][quid];

							ADDRESS1 =  AddressData_jiaruwomen.COUNTIES[shengid][shiid][quid];
						}
					}
				}

				// The IDs use the same indexes, so P_ID, C_ID and C_C_ID must have the same shapes
				// as PROVINCES, CITIES and COUNTIES.
				ProvinceId = AddressData_jiaruwomen.P_ID[shengid];
				CityId = AddressData_jiaruwomen.C_ID[shengid][shiid];
				CountyId = AddressData_jiaruwomen.C_C_ID[shengid][shiid][quid];
				System.out.println("@@@@@@@@@@@@@@" + "ProvinceId="
						+ ProvinceId + "CityId=" + CityId + "CountyId="
						+ CountyId);
				// Both intents carry the same extras. The second setResult replaces the first, so
				// the caller receives the JoinToUsActivity intent.
				Intent intent1 = new Intent(SelectAddressActivity_jiaruwomen.this,
						WanshanxinxiActivity.class);
				if (null != intent1) {
					intent1.putExtra("source", "seleceAddress");
					intent1.putExtra("ADDRESS", ADDRESS);
					intent1.putExtra("ProvinceId", ProvinceId);
					intent1.putExtra("CityId", CityId);
					intent1.putExtra("CountyId", CountyId);
					setResult(RESULT_OK, intent1);
				}

				Intent intent = new Intent(SelectAddressActivity_jiaruwomen.this,
						JoinToUsActivity.class);
				if (null != intent) {
					intent.putExtra("source", "seleceAddress");
					intent.putExtra("ADDRESS", ADDRESS);
					intent.putExtra("ProvinceId", ProvinceId);
					intent.putExtra("CityId", CityId);
					intent.putExtra("CountyId", CountyId);
					setResult(RESULT_OK, intent);
				}
				finish();

			}
		});

		setUpData();

	}

	private void setUpData() {
		country.setViewAdapter(new ArrayWheelAdapter<String>(this,
				AddressData_jiaruwomen.PROVINCES));
		// 后面不管是省市区，我的两个参数一个是上下文，一个是数组
		updateCities();
		updateAreas();
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {


		// Reads the index from the wheel, not from a listener argument, so the direct call from
		// setUpData works too.
		shengid = country.getCurrentItem();
		String[] cities = AddressData_jiaruwomen.CITIES[shengid];
		// A null row becomes one empty-string entry, so the wheel still gets an adapter.
		if (cities == null) {
			cities = new String[] { "" };
		}
		city.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// Resetting to item 0 keeps shiid inside the new, possibly shorter city list before
		// updateAreas reads it.
		city.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		// Uses the shengid that updateCities last stored, so updateCities must run first.
		shiid = city.getCurrentItem();
		String[] areas = AddressData_jiaruwomen.COUNTIES[shengid][shiid];

		if (areas == null) {
			areas = new String[] { "" };
		}
		ccity.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		ccity.setCurrentItem(0);
	}

}

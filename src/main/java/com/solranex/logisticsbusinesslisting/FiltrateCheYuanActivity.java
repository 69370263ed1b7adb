/*
 * Shows a filter panel for a listing screen, sized to part of the display and pinned to the
 * bottom. The int extra "type" decides which option lists from LocalData fill the three grids,
 * which labels they carry and which rows are visible. Each grid is single-select, with its state
 * kept in the Condition select flags. Origin and destination come from
 * CompanySelectAddressActivity under request codes 1 and 2, and their ids are stored in fields.
 * Clicking tv_reset gathers every selected id and non-zero region id, adds a frmType derived from
 * type, and returns them as the RESULT_OK intent before closing.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solranex.logisticsbusinesslisting.adapter.MyAdapter;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.Condition;
import com.solranex.logisticsbusinesslisting.beans.LocalData;
import com.solranex.logisticsbusinesslisting.widget.MyGridView;

import java.util.List;

public class FiltrateCheYuanActivity extends Activity{
	private TextView tv_shifadi, tv_mudidi, tv_reset;
	private TextView leibie, leixing, dunwei; 
	private MyGridView myGridView3, myGridView4, myGridView5;
	private MyAdapter adapter3, adapter4, adapter5;
	private LinearLayout xianlu;

	/**
	 * Read once from the launching intent; a missing extra gives 0, which falls to the final else
	 * branch in initView.
	 */
	private int type;
	/**
	 * Lists behind grids 3, 4 and 5; the confirm handler reads their select flags again, so they
	 * must stay the same instances the adapters hold.
	 */
	private List<Condition> leixings, leibies, dunweis;
	/**
	 * Set only by onActivityResult for request code 1; 0 means no origin chosen, and zero fields
	 * are left out of the result bundle.
	 */
	private int startProId, startCityId, startCountyId ;// 始发地  
	/**
	 * Filled the same way for request code 2; 0 again means unset.
	 */
	private int endProId, endCityId, endCountyId ;// 目的地
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because its findViewById calls only find views
		// that are in the content view.
		setContentView(R.layout.activity_filtrate_xin);
		BaseApplication.instance.addActivity(this);
		initView();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// The cast truncates the product: on a display 1920 px tall, 1920 * 0.65 = 1248.0, so the
		// window is 1248 px high.
		p.height = (int) (d.getHeight() * 0.65); // 高度设置为屏幕的0.65
		p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0
		getWindow().setAttributes(p); // 设置生效
		// Anchors the shortened window to the bottom edge, so the panel rises from below like a
		// sheet.
		getWindow().setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams am = getWindow().getAttributes();
		// These x and y offsets are applied after the gravity above has placed the window; they
		// are written in a second setAttributes call.
		am.x = -100;
		am.y = -500;
		getWindow().setAttributes(am);
	}

	private void initView() {
		tv_shifadi = (TextView) findViewById(R.id.tv_shifadi);
		tv_mudidi = (TextView) findViewById(R.id.tv_mudidi);
		tv_reset = (TextView) findViewById(R.id.tv_reset);
		
		leibie = (TextView) findViewById(R.id.leibie);
		leixing = (TextView) findViewById(R.id.leixing);
		dunwei = (TextView) findViewById(R.id.dunwei);

		xianlu = (LinearLayout) findViewById(R.id.xianlu);

		type = getIntent().getIntExtra("type", 0);

		myGridView3 = (MyGridView) findViewById(R.id.myGridView3);
		myGridView4 = (MyGridView) findViewById(R.id.myGridView4);
		myGridView5 = (MyGridView) findViewById(R.id.myGridView5);

		// Each branch sets the labels, all three lists and row visibility for one type. Grid 3 and
		// its label leixing are never hidden here, so the first option group always shows.
		if (type == 1) {
			xianlu.setVisibility(View.VISIBLE);
			leixing.setText("运输类型");
			leixings = LocalData.GetConditions(LocalData.TransportType);
			// dunweis gets a list even when its grid is hidden. Every branch assigns all three
			// lists, so adapter5 and the confirm loop always have a list to use.
			dunweis = LocalData.GetConditions(LocalData.TransportType);

			leibie.setText("车型");
			leibies = LocalData.GetConditions(LocalData.CarModel);

			leibie.setVisibility(View.VISIBLE);
			myGridView4.setVisibility(View.VISIBLE);
			myGridView5.setVisibility(View.GONE);
			dunwei.setVisibility(View.GONE);
		} else if (type == 2) {
			leixing.setText("快递品牌");
			leixings = LocalData.GetConditions(LocalData.KuaidiBrand);

			leibies = LocalData.GetConditions(LocalData.KuaidiBrand);

			dunweis = LocalData.GetConditions(LocalData.TransportType);

			xianlu.setVisibility(View.GONE);
			leibie.setVisibility(View.GONE);
			myGridView4.setVisibility(View.GONE);
			myGridView5.setVisibility(View.GONE);
			dunwei.setVisibility(View.GONE);
		} else if (type == 3) {
			leixing.setText("快运品牌");
			leixings = LocalData.GetConditions(LocalData.KuaiYunBrand);

			leibies = LocalData.GetConditions(LocalData.KuaiYunBrand);

			dunweis = LocalData.GetConditions(LocalData.TransportType);

			xianlu.setVisibility(View.GONE);
			leibie.setVisibility(View.GONE);
			myGridView4.setVisibility(View.GONE);
			myGridView5.setVisibility(View.GONE);
			dunwei.setVisibility(View.GONE);
		} else if (type == 4) {
			leixing.setText("仓储类型");
			leixings = LocalData.GetConditions(LocalData.StorageType);
			leibie.setText("服务内容");
			leibies = LocalData.GetConditions(LocalData.ServiceContent);

			dunweis = LocalData.GetConditions(LocalData.TransportType);

			xianlu.setVisibility(View.GONE);
			leibie.setVisibility(View.VISIBLE);
			myGridView4.setVisibility(View.VISIBLE);
			myGridView5.setVisibility(View.GONE);
			dunwei.setVisibility(View.GONE);
		}else if (type == 6) {//服务：园区服务
			leixing.setText("服务类型");
			leixings = LocalData.GetConditions(LocalData.ServiceType);
			leibie.setText("配套服务");
			leibies = LocalData.GetConditions(LocalData.Yuanqufuwu);
			
			dunweis = LocalData.GetConditions(LocalData.TransportType);
			
			xianlu.setVisibility(View.GONE);
			leibie.setVisibility(View.VISIBLE);
			myGridView4.setVisibility(View.VISIBLE);
			myGridView5.setVisibility(View.GONE);
			dunwei.setVisibility(View.GONE);
		}else if (type == 7) {//物流设备
			leixing.setText("设备类型");
			leixings = LocalData.GetConditions(LocalData.Wuliushebei);
			leibies = LocalData.GetConditions(LocalData.ParkingSupportService);
			
			dunweis = LocalData.GetConditions(LocalData.TransportType);
			
			xianlu.setVisibility(View.GONE);
			leibie.setVisibility(View.GONE);
			myGridView4.setVisibility(View.GONE);
			myGridView5.setVisibility(View.GONE);
			dunwei.setVisibility(View.GONE);
		}else if (type == 8) {
			leixing.setText("车型");
			// Type 8 is the only branch that shows the third grid and its dunwei label, with load
			// weight options.
			leixings = LocalData.GetConditions(LocalData.CarModel1);
			leibie.setText("动力类型");
			leibies = LocalData.GetConditions(LocalData.DynamicType);

			xianlu.setVisibility(View.GONE);
			leibie.setVisibility(View.VISIBLE);
			myGridView4.setVisibility(View.VISIBLE);
			myGridView5.setVisibility(View.VISIBLE);
			dunwei.setVisibility(View.VISIBLE);
			dunwei.setText("载重吨位");
			dunweis = LocalData.GetConditions(LocalData.LoadWeight);
		}else if (type == 9) {//产品:金融产品
			leixing.setText("产品类型");
			leixings = LocalData.GetConditions(LocalData.FinanceProductType);
			leibies = LocalData.GetConditions(LocalData.ParkingSupportService);
			
			dunweis = LocalData.GetConditions(LocalData.TransportType);
			
			xianlu.setVisibility(View.GONE);
			leibie.setVisibility(View.GONE);
			myGridView4.setVisibility(View.GONE);
			myGridView5.setVisibility(View.GONE);
			dunwei.setVisibility(View.GONE);
		}else if (type == 10) {//服务：维修配件
			leixing.setText("服务类型");
			leixings = LocalData.GetConditions(LocalData.Weixiuqipei);
			leibies = LocalData.GetConditions(LocalData.ParkingSupportService);
			
			dunweis = LocalData.GetConditions(LocalData.TransportType);
			
			xianlu.setVisibility(View.GONE);
			leibie.setVisibility(View.GONE);
			myGridView4.setVisibility(View.GONE);
			myGridView5.setVisibility(View.GONE);
			dunwei.setVisibility(View.GONE);
		}else if (type == 11) {
			leixing.setText("服务类型");
			leixings = LocalData.GetConditions(LocalData.ServerType);
			leibie.setText("经营产品");
			leibies = LocalData.GetConditions(LocalData.ProductManagement);
			
			dunweis = LocalData.GetConditions(LocalData.TransportType);
			
			xianlu.setVisibility(View.GONE);
			leibie.setVisibility(View.VISIBLE);
			myGridView4.setVisibility(View.VISIBLE);
			myGridView5.setVisibility(View.GONE);
			dunwei.setVisibility(View.GONE);
		}else if (type == 12) {//配套服务
			leixing.setText("配套服务");
			leixings = LocalData.GetConditions(LocalData.ParkingSupportService);
			leibies = LocalData.GetConditions(LocalData.ParkingSupportService);
			
			dunweis = LocalData.GetConditions(LocalData.TransportType);
			
			xianlu.setVisibility(View.GONE);
			leibie.setVisibility(View.GONE);
			myGridView4.setVisibility(View.GONE);
			myGridView5.setVisibility(View.GONE);
			dunwei.setVisibility(View.GONE);
		}else {
			xianlu.setVisibility(View.VISIBLE);
			leixing.setText("货主类型");
			leixings = LocalData.GetConditions(LocalData.Type5);
			dunweis = LocalData.GetConditions(LocalData.TransportType);

			leibie.setText("货物类别");
			leibies = LocalData.GetConditions(LocalData.GoodsCategory);

			leibie.setVisibility(View.VISIBLE);
			myGridView4.setVisibility(View.VISIBLE);
			myGridView5.setVisibility(View.GONE);
			dunwei.setVisibility(View.GONE);
		}
		// Adapters are built after the branch so each wraps the list that branch chose.
		adapter3 = new MyAdapter(leixings, this);
		adapter4 = new MyAdapter(leibies, this);
		adapter5 = new MyAdapter(dunweis, this);
		myGridView3.setAdapter(adapter3);
		myGridView4.setAdapter(adapter4);
		myGridView5.setAdapter(adapter5);

		myGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				// Clears every flag and then sets only the clicked one, which keeps a single
				// selection. Clicking position 2 after position 0 leaves only item 2 selected.
				for (Condition condition : leixings) {
					condition.setSelect(false);
				}
				leixings.get(position).setSelect(true);
				adapter3.notifyDataSetChanged();
			}
		});

		myGridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				for (Condition condition : leibies) {
					condition.setSelect(false);
				}
				leibies.get(position).setSelect(true);
				adapter4.notifyDataSetChanged();
			}
		});

		myGridView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				for (Condition condition : dunweis) {
					condition.setSelect(false);
				}
				dunweis.get(position).setSelect(true);
				adapter5.notifyDataSetChanged();
			}
		});

		// Request code 1 marks the result as the origin in onActivityResult.
		tv_shifadi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FiltrateCheYuanActivity.this, CompanySelectAddressActivity.class).putExtra("isZiyuan", true);
				startActivityForResult(intent, 1);
			}
		});
		// Same picker as the origin, but request code 2 routes its result to the destination
		// fields.
		tv_mudidi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FiltrateCheYuanActivity.this, CompanySelectAddressActivity.class).putExtra("isZiyuan", true);
				startActivityForResult(intent, 2);
			}
		});
		
		// Clicking this view does not clear anything; it packs the current choices into the result
		// and closes the panel.
		tv_reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(FiltrateCheYuanActivity.this, CompanyListActivity.class);
				Bundle bundle=new Bundle();
				// 0 stands for "nothing chosen". Each loop keeps the id of the last selected
				// entry, and the click handlers allow at most one.
				int searchTypeId1= 0,searchTypeId2= 0,searchTypeId3= 0;
				for (Condition condition : leixings) {
					if (condition.isSelect()) {
						searchTypeId1=condition.getId();
					}
				}
				// This list is searched even when its grid is hidden for the current type.
				for (Condition condition : leibies) {
					if (condition.isSelect()) {
						searchTypeId2=condition.getId();
					}
				}
				for (Condition condition : dunweis) {
					if (condition.isSelect()) {
						searchTypeId3=condition.getId();
					}
				}
				// Maps the panel type to the frmType put in the result. Type 4 gives 3, type 6
				// gives 4, type 8 gives 5, and the fallback (for example type 0) gives 1.
				if (type==1) {
					bundle.putInt("frmType", 2);
				}else if (type==2) {
					bundle.putInt("frmType", 10);
				}else if (type==3) {
					bundle.putInt("frmType", 11);
				}else if (type==4) {
					bundle.putInt("frmType", 3);
				}else if (type==6) {//园区服务
					bundle.putInt("frmType", 4);
				}else if(type==7){//物流设备
					bundle.putInt("frmType", 8);
				}else if (type==8) {
					bundle.putInt("frmType", 5);
				}else if (type==9) {//金融产品
					bundle.putInt("frmType", 7);
				}else if (type==10) {//维修配件
					bundle.putInt("frmType", 6);
				}else if (type==11) {
					bundle.putInt("frmType", 9);
				}else if (type==12) {//配套服务
					bundle.putInt("frmType", 12);
				} else {
					bundle.putInt("frmType", 1);
				}
				// Only non-zero values are written, so an unset field is absent from the bundle
				// rather than stored as 0. This also means a Condition whose id is 0 is never
				// sent.
				if (startProId!=0) {
					bundle.putInt("startProId", startProId);
				}
				if (startCityId!=0) {
					bundle.putInt("startCityId", startCityId);
				}
				if (startCountyId!=0) {
					bundle.putInt("startCountyId", startCountyId);
				}
				if (endProId!=0) {
					bundle.putInt("endProId", endProId);
				}
				if (endCityId!=0) {
					bundle.putInt("endCityId", endCityId);
				}
				if (endCountyId!=0) {
					bundle.putInt("endCountyId", endCountyId);
				}
				if (searchTypeId1!=0) {
					bundle.putInt("searchTypeId1", searchTypeId1);
				}
				if (searchTypeId2!=0) {
					bundle.putInt("searchTypeId2", searchTypeId2);
				}
				if (searchTypeId3!=0) {
					bundle.putInt("searchTypeId3", searchTypeId3);
				}
				Log.d("devtag", searchTypeId1+","+searchTypeId2+","+searchTypeId3);
				
				intent.putExtras(bundle);
				// The intent goes back to the activity that started this one for a result; the
				// CompanyListActivity class set on it is not launched from here.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	/**
	 * Every finish plays the bottom slide animation, including the one after confirm.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker fails the RESULT_OK check and leaves earlier values in place. Missing
		// id extras read as 0, so that level is later left out of the bundle.
		if (requestCode==1&&resultCode==RESULT_OK) {
			startProId=data.getIntExtra("ProvinceId", 0);
			startCityId=data.getIntExtra("CityId", 0);
			startCountyId=data.getIntExtra("CountyId", 0);
			String address=data.getStringExtra("ADDRESS");
			Log.d("devtag", startProId+","+startCityId+","+startCountyId);
			// The label then shows the picked address text in place of its prompt.
			tv_shifadi.setText(address);
		}else if (requestCode==2&&resultCode==RESULT_OK) {
			// Mirrors the origin case for the destination, filling the end* fields that the
			// confirm handler reads.
			endProId=data.getIntExtra("ProvinceId", 0);
			endCityId=data.getIntExtra("CityId", 0);
			endCountyId=data.getIntExtra("CountyId", 0);
			String address=data.getStringExtra("ADDRESS");
			tv_mudidi.setText(address);
			Log.d("devtag", endProId+","+endCityId+","+endCountyId);
		}
	}
}

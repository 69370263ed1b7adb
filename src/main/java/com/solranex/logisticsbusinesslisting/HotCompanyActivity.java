/*
 * Shows a searchable, paged list of companies fetched from a server, and opens a detail screen for
 * a tapped row. informationList posts the current page number and the trimmed search text as JSON,
 * then parses the reply's "data" array into HotCompany items held in hotCompanies, which
 * HotAdapter renders. Pull-down, the search icon and the Enter key all reset page to 1 before
 * fetching, while pull-up raises it to load the next page. Each request remembers the page it
 * sent, so a reply that arrives after page has moved on neither appends stale rows nor lowers
 * page.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.HotCompany;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 热门企业
 *
 */
public class HotCompanyActivity extends BaseActivity {

	private PullToRefreshListView lv_com_list;
	/**
	 * Next page to request, counting from 1; only the refresh, search and failure handlers change
	 * it.
	 */
	private int page = 1;
	private ImageView img_search;
	private EditText et_shuru;
	private HotAdapter adapter;
	/**
	 * Backing list shared by HotAdapter and the item click handler; a page 1 result replaces it
	 * and later pages extend it.
	 */
	private List<HotCompany> hotCompanies = new ArrayList<>();
	private View rela_lvnull;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotcompany);
		initView();
		// The first fetch starts before the adapter is attached, but its callback runs later and
		// notifies the adapter already set here.
		informationList();
		lv_com_list.setAdapter(adapter);
		// BOTH enables pull-down to refresh and pull-up to load further pages.
		lv_com_list.setMode(PullToRefreshBase.Mode.BOTH);
		lv_com_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				informationList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is raised before sending. A failed request lowers it again.
				page++;
				informationList();
			}
		});
		lv_com_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list's positions run one ahead of hotCompanies, so a tap at position 1 reads
				// index 0.
				startActivity(new Intent(HotCompanyActivity.this, HotCompanyDetailActivity.class)
						.putExtra("id", hotCompanies.get(position - 1).getI_cn_identifier())
						.putExtra("title", hotCompanies.get(position - 1).getNvc_title())
						.putExtra("content", hotCompanies.get(position - 1).getNvc_information_content())
						.putExtra("imgurl", hotCompanies.get(position - 1).getImageUrl()));
			}
		});

		et_shuru.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Checking ACTION_DOWN keeps the key-up of the same press from sending a second
				// request; returning false still lets the EditText handle the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
					// A new search starts again from the first page.
					page = 1;
					informationList();
				}
				return false;
			}
		});

	}

	@Override
	protected void initView() {
		super.initView();
		lv_com_list = (PullToRefreshListView) findViewById(R.id.lv_com_list);
		et_shuru = (EditText) findViewById(R.id.et_shuru);
		img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				page = 1;
				informationList();
			}
		});
		// Shown by the list in place of rows while the adapter is empty; the list is passed only
		// for layout params, and the view is not attached to it.
		rela_lvnull = LayoutInflater.from(this).inflate(R.layout.view_nullresult, lv_com_list, false);
		lv_com_list.setEmptyView(rela_lvnull);
		adapter = new HotAdapter();
	}

	private void informationList() {
		// Captured so the callbacks can tell which page this reply answers even if page changes
		// meanwhile; for example, a page 3 reply that arrives after a pull-down reset page to 1 is
		// not appended.
		final int sentPage = page;
		RequestParams params = new RequestParams();
		try {
			// Body values are strings: page 2 with search text "abc" sends currentPage "2",
			// pageSize "10" and KeyWords "abc".
			params.setHeader("Accept", "application/json");
			params.setHeader("Content-type", "application/json");
			// the keyword is serialized so quotes in user input stay inside the JSON string
			params.setBodyEntity(new StringEntity("{\"IsPage\":\"true\",\"currentPage\":\"" + page
					+ "\",\"pageSize\":\"10\",\"KeyWords\":"
					+ JSON.toJSONString(et_shuru.getText().toString().trim()) + "}", "utf-8"));
			Log.d("打印参数：", "{\"IsPage\":\"true\",\"CurrentPage\":\"" + page
					+ "\",\"PageSize\":\"10\",\"KeyWords\":\"" + et_shuru.getText().toString().trim() + "\"}");
		} catch (UnsupportedEncodingException e) {
			// If building the entity fails, the request below is still sent, without a body.
			e.printStackTrace();
		}
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/InformationList", params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// Stops the refresh indicator whichever gesture or search started this
						// request.
						lv_com_list.onRefreshComplete();
						// Appending "" turns the result object into a string for parsing.
						String ReslutList = JSON.parseObject(responseInfo.result + "").getString("data");
						Log.d("zq热点", ReslutList + "");
						List<HotCompany> list = JSONArray.parseArray(ReslutList, HotCompany.class);
						// Page 1 replaces the items. A null list, such as a missing "data" field,
						// keeps the items already shown, as does a later page's reply once a
						// refresh or search has gone back to page 1.
						if (sentPage == 1) {
							if (list != null) {
								hotCompanies.clear();
								hotCompanies.addAll(list);
							}
							adapter.notifyDataSetChanged();
						} else {
							if (list != null && sentPage == page) {
								hotCompanies.addAll(list);
							}
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						lv_com_list.onRefreshComplete();
						// Undoes the pull-up increment only while this request is still the
						// latest; for example, if page 2 fails, page goes back to 1, so the next
						// pull-up asks for page 2 again, and page never drops below 1 here.
						if (sentPage > 1 && sentPage == page) {
							page--;
						}
						Toast.makeText(HotCompanyActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Turns hotCompanies into rows, each showing company name, title, publish time and an image.
	 */
	class HotAdapter extends BaseAdapter {

		/**
		 * Shared across getView calls and reassigned for each row built.
		 */
		private MyViewHolder holder = null;

		@Override
		public int getCount() {
			return hotCompanies.size();
		}

		@Override
		public Object getItem(int position) {
			return hotCompanies.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's id is just its position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(HotCompanyActivity.this).inflate(R.layout.ietm_hotcompanylist, parent,
					false);
			if (view != null) {
				holder = new MyViewHolder();
				holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
				holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				holder.tv_liulan = (TextView) view.findViewById(R.id.tv_liulan);
				holder.img_view = (ImageView) view.findViewById(R.id.img_view);
				view.setTag(holder);
			} else {
				holder = (MyViewHolder) view.getTag();
			}
			holder.tv_name.setText(hotCompanies.get(position).getCompanyName());
			holder.tv_content.setText(hotCompanies.get(position).getNvc_title());
			holder.tv_liulan.setText(hotCompanies.get(position).getPublishTime());
			// A null or empty image URL loads a fixed logo instead.
			if (TextUtils.isEmpty(hotCompanies.get(position).getImageUrl())) {
				Picasso.with(HotCompanyActivity.this).load("http://app.example/Content/Home/logo.png")
						.into(holder.img_view);
			} else {
				Picasso.with(HotCompanyActivity.this).load(hotCompanies.get(position).getImageUrl())
						.into(holder.img_view);
			}
			return view;
		}

	}

	/**
	 * Holds one row's views and is stored as that row's tag.
	 */
	class MyViewHolder {
		private TextView tv_content, tv_name, tv_liulan;
		private ImageView img_view;
	}

}

/*
 * Screen for editing one collection group, received as the "fenzu" intent extra. It shows the
 * group's name and count and lists the companies collected in it, reloading them on every resume.
 * Back saves a changed name, the delete button removes non-default groups, and each row's collect
 * icon removes that company from the group. The companies list is shared by reference with the
 * adapter. Each network callback mutates it or the header views on the UI thread and then calls
 * notifyDataSetChanged.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.CollectRemove;
import com.solranex.logisticsbusinesslisting.beans.FenZu;
import com.solranex.logisticsbusinesslisting.beans.Guanzhu;
import com.solranex.logisticsbusinesslisting.beans.MyCollection;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.solranex.logisticsbusinesslisting.view.VipView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class BianjiFenzuActivity extends BaseActivity {

	private LinearLayout ll_add;
	private ListView mListView;
	/**
	 * Same instance is handed to MyAdapter, so the loader and remover change it in place rather
	 * than replacing it; assigning a new list here would leave the adapter showing stale rows.
	 */
	private List<MyCollection> myCollections = new ArrayList<MyCollection>();
	private MyAdapter myAdapter;
	/**
	 * Request bean reused for every load; all three fields are overwritten before each send.
	 */
	private Guanzhu guanzhu = new Guanzhu();
	private TextView zanwushoucang;
	/**
	 * Group being edited; an identifier of 0 is treated as the default group, which cannot be
	 * deleted.
	 */
	private FenZu fenzu;
	private EditText tv_name;
	private TextView tv_num;
	private TextView tv_delete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bianji_fenzu);
		// Read before initView, because initView and every request read the group's identifier.
		fenzu = (FenZu) getIntent().getSerializableExtra("fenzu");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so returning from SearchActivity or IssueCompanyActivity reloads
		// the group's companies.
		GetHttpData("http://wcf.logistics.example/AppService.svc/GetMlMyCollectionList");
	}

	@Override
	protected void initView() {
		super.initView();
		// Back either leaves directly or saves the new name; the save finishes the activity only
		// when the server reports success, so a failed or rejected rename keeps the user here.
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compared after trimming, so "Tools " against a stored "Tools" counts as
				// unchanged and finishes without a request.
				if (tv_name.getText().toString().trim()
						.equals(fenzu.getNvc_group_name())) {
					finish();
				} else {
					saveCollectionGroup(tv_name.getText().toString().trim());
				}

			}
		});
		tv_name = (EditText) findViewById(R.id.tv_name);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_delete = (TextView) findViewById(R.id.tv_delete);

		// Hiding the button is the first guard; the click handler below repeats the check before
		// opening the dialog.
		if (fenzu.getI_cg_identifier() == 0) {
			tv_delete.setVisibility(View.GONE);
		}

		zanwushoucang = (TextView) findViewById(R.id.zanwushoucang);
		ll_add = (LinearLayout) findViewById(R.id.ll_add);
		ll_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 那个界面加进去查询
				startActivity(new Intent(BianjiFenzuActivity.this, SearchActivity.class));

			}
		});
		mListView = (ListView) findViewById(R.id.mListView);
		// The adapter gets the field's list itself, not a copy.
		myAdapter = new MyAdapter(myCollections);
		mListView.setAdapter(myAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hands the tapped company's id, name and VIP number (under the "isHuiyuan" key)
				// to the company detail screen.
				Bundle bundle = new Bundle();
				bundle.putInt("id", myCollections.get(position)
						.getI_ui_identifier());
				bundle.putString("title", myCollections.get(position)
						.getNvc_company());
				bundle.putString("isHuiyuan", myCollections.get(position)
						.getVipNumber());
				openActivity(IssueCompanyActivity.class, bundle);
			}
		});
		if (fenzu != null) {
			tv_name.setText(fenzu.getNvc_group_name());
			tv_num.setText(fenzu.getI_group_count() + "");
		}
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fenzu == null) {
					return;
				}
				// Confirmation dialog; only tv_hujiao triggers the delete, tv_quxiao and an
				// outside tap just close it.
				if (fenzu.getI_cg_identifier() != 0) {
					final Dialog dialog = new Dialog(BianjiFenzuActivity.this,
							R.style.Dialog_FS);
					View view = LayoutInflater.from(BianjiFenzuActivity.this)
							.inflate(R.layout.dialog_shanchufenzu, null);
					dialog.setContentView(view);
					dialog.setCanceledOnTouchOutside(true);
					TextView tv_quxiao = (TextView) view
							.findViewById(R.id.tv_quxiao);
					TextView tv_hujiao = (TextView) view
							.findViewById(R.id.tv_hujiao);
					tv_quxiao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					tv_hujiao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The delete shows its own progress dialog, so this confirmation can
							// be dismissed straight away.
							delCollectionGroup();
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					Toast.makeText(BianjiFenzuActivity.this, "默认分组不能删除",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * 保存分组名
	 */
	private void saveCollectionGroup(String name) {
		RequestParams params = new RequestParams();
		try {
			params.setHeader("Content-type", "application/json");
			// Body is built by hand: the name goes through JSON.toJSONString so it is quoted and
			// escaped, while Id and UserId are written as quoted strings; e.g. name "Tools", group
			// 5, user 12 gives {"GroupName":"Tools","Id":"5","UserId":"12"}.
			params.setBodyEntity(new StringEntity("{\"GroupName\":" + JSON.toJSONString(name)
					+ ",\"Id\":\"" + fenzu.getI_cg_identifier()
					+ "\",\"UserId\":\"" + BaseApplication.i_ui_identifier
					+ "\"}", "utf-8"));
			Log.d("编辑关注：", "{\"GroupName\":" + JSON.toJSONString(name) + ",\"Id\":\""
					+ fenzu.getI_cg_identifier() + "\",\"UserId\":\""
					+ BaseApplication.i_ui_identifier + "\"}");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = "http://wcf.logistics.example/AppService.svc/SaveCollectionGroup";
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						Log.d("打印", e.toString());
						Toast.makeText(BianjiFenzuActivity.this, "无法连接服务器",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("编辑关注", responseInfo.result);
						if (responseInfo.result != null) {
							// 描述
							JSON.parseObject(responseInfo.result).getString("ErrorMesg");
							// 结果
							JSON.parseObject(responseInfo.result).getString("ReslutList");
							// 是否成功
							int IsSuccess = JSON.parseObject(
									responseInfo.result).getIntValue(
									"IsSuccess");
							// fastjson's getIntValue yields 0 for a missing key, so any reply
							// without IsSuccess 1 leaves the activity open with no message.
							if (IsSuccess == 1) {
								finish();
							}
						} else {
							Toast.makeText(BianjiFenzuActivity.this, "无法连接服务器",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 删除分组
	 */
	private void delCollectionGroup() {
		// Cancelable, so both callbacks check isShowing before dismissing a dialog the user may
		// already have closed.
		final ProgressDialog dialog = new ProgressDialog(BianjiFenzuActivity.this);
		dialog.setMessage("加载中...");
		dialog.setCancelable(true);
		dialog.show();
		RequestParams params = new RequestParams();
		try {
			params.setHeader("Content-type", "application/json");
			// Only the group identifier is sent; the server is expected to resolve the owner
			// itself.
			params.setBodyEntity(new StringEntity("{\"Id\":\""
					+ fenzu.getI_cg_identifier() + "\"}", "utf-8"));
			Log.d("编辑关注：", "{\"Id\":\"" + fenzu.getI_cg_identifier() + "\"}"
					+ "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = "http://wcf.logistics.example/AppService.svc/DelCollectionGroup";
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						Log.d("编辑关注", e.toString());
						Toast.makeText(BianjiFenzuActivity.this, "无法连接服务器",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("编辑关注", responseInfo.result);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						if (responseInfo.result != null) {
							// 描述
							String ErrorMesg = JSON.parseObject(
									responseInfo.result).getString("ErrorMesg");
							// 结果
							JSON.parseObject(responseInfo.result).getString("ReslutList");
							// 是否成功
							int IsSuccess = JSON.parseObject(
									responseInfo.result).getIntValue(
									"IsSuccess");
							// On success the activity finishes; otherwise the server's ErrorMesg
							// text is shown as is.
							if (IsSuccess == 1) {
								Toast.makeText(BianjiFenzuActivity.this, "删除成功",
										Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(BianjiFenzuActivity.this, ErrorMesg,
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(BianjiFenzuActivity.this, "无法连接服务器",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Posts the user id, this group's identifier and empty keywords, then replaces the shared list
	 * with the ReslutList array parsed as MyCollection rows.
	 */
	private void GetHttpData(final String url) {
		RequestParams params = new RequestParams();
		params.setHeader("Accept", "application/json");
		params.setHeader("Content-type", "application/json");
		guanzhu.set_UserId(BaseApplication.i_ui_identifier);
		guanzhu.set_CollectionGroupType(fenzu.getI_cg_identifier());
		guanzhu.set_KeyWords("");
		try {
			String json = JSON.toJSONString(guanzhu);
			Log.d("zq关注：", json);
			params.setBodyEntity(new StringEntity(json, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						Toast.makeText(BianjiFenzuActivity.this, "无法连接服务器",
								Toast.LENGTH_SHORT).show();
						// The empty view is attached only once a response or failure arrives, so
						// the zanwushoucang view does not flash while the first load is in flight.
						mListView.setEmptyView(zanwushoucang);
					}

					@Override
					public void onSuccess(ResponseInfo<String> r) {
						Timber.d("zq关注：" + r.result);
						if (r.result != null) {
							// 是否成功
							int IsSuccess = JSON.parseObject(r.result)
									.getIntValue("IsSuccess");
							// 结果
							String ReslutList = JSON.parseObject(r.result)
									.getString("ReslutList");
							// 分页信息
							String thePage = JSON.parseObject(r.result)
									.getString("thePage");
							if (thePage != null) {
								// 一页多少条
								JSON.parseObject(thePage).getIntValue("PageSize");
							}
							// 描述
							JSON.parseObject(r.result).getString("ErrorMesg");
							if (IsSuccess == 1) {
								// The list is replaced only when IsSuccess is 1 and ReslutList is
								// present; any other reply keeps the previous rows on screen.
								if (ReslutList != null) {
									// Clear and addAll on the same instance keep the adapter's
									// reference valid.
									myCollections.clear();
									myCollections
											.addAll(JSON.parseArray(
													ReslutList,
													MyCollection.class));
									myAdapter.notifyDataSetChanged();
								}
							}
						} else {
							Toast.makeText(BianjiFenzuActivity.this, "无法连接服务器",
									Toast.LENGTH_SHORT).show();
						}
						mListView.setEmptyView(zanwushoucang);
					}
				});
	}

	private void CollectRemove(final Context context, String url, String msg,
			final int CollectCompId, final int position) {
		// A null message falls back to the generic loading text.
		String msg2 = (msg == null) ? "加载中..." : msg;
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg2);
		dialog.setCancelable(true);
		dialog.show();
		RequestParams params = new RequestParams();
		try {
			params.setHeader("Accept", "application/json");
			params.setHeader("Content-type", "application/json");
			// Body is the CollectRemove bean carrying the collection id and the current user id,
			// serialized by fastjson.
			CollectRemove remove = new CollectRemove();
			remove.setIds(CollectCompId);
			remove.setI_ui_identifier(BaseApplication.i_ui_identifier);
			String json = JSON.toJSONString(remove);
			Log.d("zq取消关注:", json);
			params.setBodyEntity(new StringEntity(json, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						Toast.makeText(context, "无法连接服务器",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> r) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						if (r.result != null) {
							// 是否成功
							int IsSuccess = JSON.parseObject(r.result)
									.getIntValue("IsSuccess");
							// 描述
							String ErrorMesg = JSON.parseObject(r.result)
									.getString("ErrorMesg");
							// Non-success replies show the server's ErrorMesg and leave the list
							// untouched.
							if (IsSuccess == 1) {
								Toast.makeText(context, "取消关注",
										Toast.LENGTH_SHORT).show();
								// This removes by the collection id, as the list may have been
								// reloaded or shortened since the tap. The count then shows the
								// loaded list size instead of the group count passed in.
								for (int i = 0; i < myCollections.size(); i++) {
									if (myCollections.get(i).getI_collection_identifier() == CollectCompId) {
										myCollections.remove(i);
										break;
									}
								}
								tv_num.setText(myCollections.size() + "");
								myAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(context, ErrorMesg,
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(context, "无法连接服务器",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Binds each MyCollection to a company row; it reads whatever list it was constructed with,
	 * here the activity's shared list.
	 */
	public class MyAdapter extends BaseAdapter {

		private List<MyCollection> myCollections;

		public MyAdapter(List<MyCollection> myCollections) {
			super();
			this.myCollections = myCollections;
		}

		@Override
		public int getCount() {
			// A null list is treated as empty instead of failing.
			return myCollections == null ? 0 : myCollections.size();
		}

		@Override
		public Object getItem(int position) {
			return myCollections.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as the id, so ids change whenever rows are removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled; every view below is set on each call, including visibilities and
			// the click listener, so a reused row keeps nothing from the company it showed before.
			if (convertView == null) {
				convertView = LayoutInflater.from(BianjiFenzuActivity.this)
						.inflate(R.layout.adapter_my_collect_com, null);
			}
			TextView tv_adapter_main_title = (TextView) convertView
					.findViewById(R.id.tv_adapter_main_title);
			TextView tv_adapter_main_address_nr = (TextView) convertView
					.findViewById(R.id.tv_adapter_main_address_nr);
			TextView tv_adapter_main_leixing_nr = (TextView) convertView
					.findViewById(R.id.tv_adapter_main_leixing_nr);
			TextView tv_adapter_main_ziyuan_nr = (TextView) convertView
					.findViewById(R.id.tv_adapter_main_ziyuan_nr);
			TextView tv_adapter_main_time = (TextView) convertView
					.findViewById(R.id.tv_adapter_main_time);
			ImageView img_adapter_main_tuiguang = (ImageView) convertView
					.findViewById(R.id.img_adapter_main_tuiguang);
			VipView vip = (VipView) convertView.findViewById(R.id.vip);
			ImageView collect = (ImageView) convertView
					.findViewById(R.id.collect);

			tv_adapter_main_title.setText(myCollections.get(position)
					.getNvc_company());
			// A blank address is shown as "-" so the row never looks empty.
			if (TextUtils.isEmpty(myCollections.get(position)
					.getNvc_detailed_address())) {
				tv_adapter_main_address_nr.setText("-");
			} else {
				tv_adapter_main_address_nr.setText(myCollections.get(position)
						.getNvc_detailed_address());
			}
			tv_adapter_main_time.setText(myCollections.get(position)
					.getUpdateTime());
			if (myCollections.get(position).getIs_promotion()) {
				img_adapter_main_tuiguang.setVisibility(View.VISIBLE);
			} else {
				img_adapter_main_tuiguang.setVisibility(View.GONE);
			}

			// The time text is set first and then hidden when blank, so a recycled row never shows
			// an old time.
			if (TextUtils.isEmpty(myCollections.get(position).getUpdateTime())) {
				tv_adapter_main_time.setVisibility(View.GONE);
			} else {
				tv_adapter_main_time.setVisibility(View.VISIBLE);
			}
			// Type label priority: the first-level type when it equals that literal, else a
			// non-blank second-level type, else "-".
			if ("货主企业".equals(myCollections.get(position)
					.getNvc_business_type_first_level())) {
				tv_adapter_main_leixing_nr.setText("货主企业");
			} else if (!TextUtils.isEmpty(myCollections.get(position)
					.getNvc_business_type_second_level())) {
				tv_adapter_main_leixing_nr.setText(myCollections.get(position)
						.getNvc_business_type_second_level());
			} else {
				tv_adapter_main_leixing_nr.setText("-");
			}
			// The VIP badge appears only for a non-blank VIP number, which is also passed to the
			// badge as its text.
			if (TextUtils.isEmpty(myCollections.get(position).getVipNumber())) {
				vip.setVisibility(View.GONE);
			} else {
				vip.setVisibility(View.VISIBLE);
				vip.setTextVip(myCollections.get(position).getVipNumber());
			}
			// The listener is replaced on every bind and reads the collection id from the list at
			// click time, using the position captured for this bind.
			collect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 取消关注
					CollectRemove(BianjiFenzuActivity.this,
							"http://wcf.logistics.example/AppService.svc/DelMlMyCollection", "取消关注中...",
							myCollections.get(position)
									.getI_collection_identifier(), position);
				}
			});
			return convertView;
		}
	}
}

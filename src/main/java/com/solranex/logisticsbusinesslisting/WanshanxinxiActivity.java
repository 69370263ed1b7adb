/*
 * Collects a company profile (name, company type, region, detailed address and an optional "apply
 * to join" checkbox), validates it and posts it to the server with the current user id. The type
 * and region come from SelectTypeActivity and SelectAddressActivity, started with request codes
 * 111 and 222. onActivityResult stores their labels and numeric ids in fields that
 * UpdateUserInformation later reads into the request. The isFrist intent extra decides where the
 * user goes after skipping or saving: HomeActivity when true, otherwise this activity just
 * finishes.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WanshanxinxiActivity extends BaseActivity {

	/**
	 * Set once in initView from the "isFrist" extra; it picks between opening HomeActivity and
	 * finishing.
	 */
	private boolean isFrist;
	private TextView txt_right;
	private TextView qiyeleixing;//类型
	private TextView diqu;//地区
	private EditText dizhi;//地址
	private Button save;
	private CheckBox checkBox;
	private EditText qiyemingcheng;//名称
	/**
	 * Reset to false before each scan of the name, so one failed attempt does not block the next.
	 */
	private boolean NoCanUp;//是否不可上传，名字含有非英文非汉字字符时为true
	private int oneid;
	/**
	 * Type id from the type picker (extra "two"); stays 0 until a type is picked, and that 0 is
	 * sent as oneid "0".
	 */
	private int twoid;
	/**
	 * Region ids are filled only by the address picker and stay 0 if no region was chosen; they
	 * are sent as proid, cityid and areaid.
	 */
	private int ProvinceId; //省Id
	private int CityId;//市Id
	private int CountyId;//县Id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wanshanxinxi);
		BaseApplication.instance.addActivity(this);
		initView();
	}

	@Override
	protected void initView(){
		super.initView();
		txt_title.setText("完善企业资料");
		// Defaults to false when the extra is missing, so the skip and save paths finish instead
		// of opening HomeActivity.
		isFrist = getIntent().getBooleanExtra("isFrist", false);

		checkBox = (CheckBox) findViewById(R.id.checkBox);
		qiyemingcheng = (EditText)findViewById(R.id.qiyemingcheng);
		qiyeleixing = (TextView)findViewById(R.id.qiyeleixing);
		txt_right = (TextView) findViewById(R.id.txt_right);//跳过
		diqu = (TextView) findViewById(R.id.diqu);
		dizhi= (EditText) findViewById(R.id.dizhi);
		save = (Button) findViewById(R.id.save);

		txt_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFrist) {
					openActivity(HomeActivity.class);

				} else {

					// The intent is only result data for the caller; passing it to setResult does
					// not start RegisterActivity.
					Intent intent=new Intent(WanshanxinxiActivity.this, RegisterActivity.class);
					setResult(RESULT_OK,intent);
					finish();


				}
			}
		});



		qiyeleixing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Request code 111 is matched in onActivityResult to fill the type label and
				// twoid.
				startActivityForResult(new Intent(WanshanxinxiActivity.this, SelectTypeActivity.class), 111);

			}
		});
		diqu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Request code 222 is matched in onActivityResult to fill the region label and the
				// three region ids.
				startActivityForResult(new Intent(WanshanxinxiActivity.this, SelectAddressActivity.class), 222);
			}
		});


		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Applying to join requires all four fields, checked in the order name, type,
				// region, address; the first empty one shows its own toast and stops the save.
				if (checkBox.isChecked()) {
					if (!TextUtils.isEmpty(qiyemingcheng.getText().toString())) {
						if (!TextUtils.isEmpty(qiyeleixing.getText().toString())) {
							if (!TextUtils.isEmpty(diqu.getText().toString())) {
								if (!TextUtils.isEmpty(dizhi.getText().toString())) {
									//判断全是英文或汉字
									NoCanUp = false;
									String nickName = qiyemingcheng.getText().toString().trim();
									char[] c = nickName.toCharArray();
									// The loop does not break early, and any character that is
									// neither an ASCII letter nor a CJK ideograph sets the flag.
									// Example: "Ab中" passes, while "A B" fails on the inner space
									// because trim only strips the ends.
									for (int i = 0; i < c.length; i++) {
										if (!isZM(String.valueOf(c[i])) && !isZW(String.valueOf(c[i]))) {
											NoCanUp = true;//包含非英文非汉字字符
										}
									}
									if (NoCanUp) {
										Toast.makeText(BaseApplication.instance, "请输入英文字母或汉字", Toast.LENGTH_LONG).show();
									} else {
										UpdateUserInformation();//保存方法
									}

								} else {
									Toast.makeText(BaseApplication.instance, "请输入详细地址", Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(BaseApplication.instance, "请选择所在地区", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(BaseApplication.instance, "请选择企业类型", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(BaseApplication.instance, "请输入企业名称", Toast.LENGTH_LONG).show();
					}
				} else {
					// Without the join checkbox only the name is checked, and only when it is
					// non-empty; type, region and address may be blank.
					String nickName = qiyemingcheng.getText().toString().trim();
					if (!TextUtils.isEmpty(nickName)) {
						NoCanUp = false;
						char[] c = nickName.toCharArray();
						for (int i = 0; i < c.length; i++) {
							if (!isZM(String.valueOf(c[i])) && !isZW(String.valueOf(c[i]))) {
								NoCanUp = true;//包含非英文非汉字字符
							}
						}
						if (NoCanUp) {
							Toast.makeText(BaseApplication.instance, "请输入英文字母或汉字", Toast.LENGTH_LONG).show();
						} else {
							UpdateUserInformation();//保存方法
						}
					} else {
						// An empty name still saves, sending empty name fields.
						UpdateUserInformation();//保存方法
					}
				}
			}
		});

	}

	//判断输入的是否为英文字母
	private boolean isZM(String c) {
		// matches() needs the whole input to match, so this is true only for a single ASCII
		// letter.
		Pattern p = Pattern.compile("[a-zA-Z]");
		Matcher m = p.matcher(c);
		return m.matches();
	}

	//判断输入的是否为中文:
	private boolean isZW(String c) {
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(c);
		return m.matches();
	}


	//完善信息
	private void UpdateUserInformation() {
		// Cancelable, so the user can dismiss it early; both callbacks dismiss it only if it is
		// still showing.
		final ProgressDialog dialog = new ProgressDialog(WanshanxinxiActivity.this);
		dialog.setMessage("保存中");
		dialog.setCancelable(true);
		dialog.show();

		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", "" + BaseApplication.i_ui_identifier);
		// The same trimmed name is sent as both realname and name.
		params.addBodyParameter("realname", qiyemingcheng.getText().toString().trim());
		params.addBodyParameter("name", qiyemingcheng.getText().toString().trim());
		// Exactly one of oneid or twoid is sent. twoid 5555 sends oneid "5", 0 (no type picked)
		// sends oneid "0", and any other value is sent as twoid.
		if (twoid == 5555) {
			params.addBodyParameter("oneid", "5");
		} else if (twoid == 0) {
			params.addBodyParameter("oneid", "0");
		} else {
			params.addBodyParameter("twoid", "" + twoid);
		}
		params.addBodyParameter("proid", "" + ProvinceId);
		params.addBodyParameter("cityid", "" + CityId);
		params.addBodyParameter("areaid", "" + CountyId);
		params.addBodyParameter("address", "" + dizhi.getText().toString().trim());
		// When unchecked, i_enter_state is left out of the request.
		if (checkBox.isChecked()) {//加入申请
			params.addBodyParameter("i_enter_state", "2");//申请加入
		}
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://app.example/App/UpdateUserInformation", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// A null body gets the same toast as a network failure.
				if (responseInfo.result != null) {
					String state = JSON.parseObject(responseInfo.result).getString("state");
					String message = JSON.parseObject(responseInfo.result).getString("message");
					// Success is the string "true" in the "state" field; any other value shows the
					// server's "message".
					if (state.equals("true")) {
						if (checkBox.isChecked()) {//加入申请
							AlertDialog.Builder builder = new AlertDialog.Builder(WanshanxinxiActivity.this);
							builder.setMessage("恭喜您！您已成功提交加入申请，请耐心等待1-3个工作日，通过审核后可在物流名录中展示。");
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface,
										int i) {
									// The join path logs the user out after the confirmation
									// dialog, before navigating.
									BaseApplication.instance.logout();
									if (isFrist) {
										openActivity(HomeActivity.class);
									} else {
										finish();
									}
								}
							});
							// This local dialog is the confirmation; it shadows the progress
							// dialog, which was already dismissed above.
							AlertDialog dialog = builder.create();
							dialog.show();
						} else {//修改详细资料
							Toast.makeText(BaseApplication.instance, "保存成功", Toast.LENGTH_LONG).show();
							if (isFrist) {
								openActivity(HomeActivity.class);
							} else {
								finish();
							}
						}
					} else {
						Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show();
					}
					Timber.d("responseInfo.result" + responseInfo.result);
				} else {
					Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Only the progress dialog and a toast; the form keeps its input so the user can
				// retry.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
			}
		});

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is handled, so a cancelled picker leaves the earlier label and ids
		// unchanged.
		if (requestCode == 111 && resultCode == RESULT_OK) {

			qiyeleixing.setText(data.getStringExtra("CITY"));
			// A missing "two" extra gives 0, which the save sends as oneid "0".
			twoid = data.getIntExtra("two", 0);

		} else if (requestCode == 222 && resultCode == RESULT_OK) {

			diqu.setText(data.getStringExtra("ADDRESS"));
			// Each missing id extra falls back to 0.
			ProvinceId = data.getIntExtra("ProvinceId", 0);
			CityId = data.getIntExtra("CityId", 0);
			CountyId = data.getIntExtra("CountyId", 0);

		}

		super.onActivityResult(requestCode, resultCode, data);

	}

}

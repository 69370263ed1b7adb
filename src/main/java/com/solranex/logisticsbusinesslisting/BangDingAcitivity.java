/*
 * Binds an account passed in from an earlier screen to a phone-number login. The "user" extra, a
 * comma-separated string, is split into four fields. These are sent as a JSON POST to the Login
 * service, along with the typed phone number and the DES-encoded password. When the response has
 * IsSuccess equal to 1 and lists at least one user, that user becomes the application's current
 * user, the phone number and last visited city go into the LoginInfo preferences, and the screen
 * closes after one second. The register link opens RegisterActivity instead, and an OK or
 * cancelled result from it also closes this screen.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.Login;
import com.solranex.logisticsbusinesslisting.beans.UserInfo;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.solranex.logisticsbusinesslisting.utils.DES;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class BangDingAcitivity extends BaseActivity {

	private EditText phonenumber;
	private EditText password;
	private Button bangding;
	private TextView register;
	private CheckBox is_show_password;
	/**
	 * Starts as four nulls, so Login can still read indexes 0 to 3 when no "user" extra arrived.
	 */
	private String[] split = new String[4];
	private String user;
	/**
	 * Filled from the last successful response; only the first entry is used.
	 */
	private List<UserInfo> userinfor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bang_ding_acitivity);
		user = getIntent().getStringExtra("user");
		if (!TextUtils.isEmpty(user)) {
			Log.d("打印", user);
			// A limit of -1 keeps trailing empty fields, so "a,b,c," gives four entries ending in
			// "" rather than three.
			split = user.split(",", -1);
		}

		initView();
	}
	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("绑定");

		phonenumber= (EditText)findViewById(R.id.phonenumber);
		password = (EditText)findViewById(R.id.password);
		bangding = (Button)findViewById(R.id.bangding);
		register = (TextView)findViewById(R.id.register);
		is_show_password = (CheckBox)findViewById(R.id.is_show_password);
		is_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					//显示密码
					password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					// Puts the cursor back at the end of the text after the transformation
					// changes.
					password.setSelection(password.getText().toString().length());
				}else{
					//不显示为点
					password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					password.setSelection(password.getText().toString().length());
				}
			}
		});
		bangding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Login("http://service.example/AppService.svc/Login","绑定中...");
			}
		});
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The same "user" string goes on to registration; request code 111 is the one
				// onActivityResult matches.
				startActivityForResult(new Intent(BangDingAcitivity.this, RegisterActivity.class).putExtra("user",user), 111);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 111){
			// Both outcomes close this screen, so backing out of registration also leaves binding.
			if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
				finish();
			}
		}
	}
	private void Login(String url,String DialogMsg) {

		// A null or empty message falls back to the default loading text.
		final String dialogMsg = TextUtils.isEmpty(DialogMsg)?"加载中...":DialogMsg;

		final ProgressDialog dialog = new ProgressDialog(BangDingAcitivity.this);
		dialog.setMessage(dialogMsg);
		// Cancelling the dialog does not stop the request; both callbacks check isShowing before
		// dismissing.
		dialog.setCancelable(true);
		dialog.show();

		RequestParams params = new RequestParams();
		params.setHeader("Accept", "application/json");
		params.setHeader("Content-type", "application/json");

		Login login= new Login();
		Login.DT dt=new Login.DT();
		// Positions 0 to 3 of the split map, in order, to relevant type, company name, relevant id
		// and business logo.
		login.set_RelevantType(split[0]);
		login.set_CompanyName(split[1]);
		login.set_RelevantId(split[2]);
		login.set_BussinessLogo(split[3]);
		// The trimmed password is DES-encoded and trimmed again, then sent in the field named md5.
		dt.setNvc_password_md5(DES.encode(password.getText().toString().trim()).trim());
		dt.setNvc_user_name(phonenumber.getText().toString().trim());
		login.setDt(dt);
		String jsonstring = JSON.toJSONString(login);
		try {
			params.setBodyEntity(new StringEntity(jsonstring, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String err) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				Toast.makeText(BangDingAcitivity.this,"无法连接服务器", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				// A null body is reported the same way as a connection failure.
				if (info.result != null) {

					String ErrorMesg= JSON.parseObject(info.result).getString("ErrorMesg");
					String ReslutList=JSON.parseObject(info.result).getString("ReslutList");



					// getIntValue yields 0 when the key is absent, so a missing IsSuccess counts
					// as failure.
					int IsSuccess = JSON.parseObject(info.result).getIntValue("IsSuccess");
					if(IsSuccess==1){
						Timber.d(ReslutList);
						userinfor = LoginActivity.parseData(ReslutList);

						// A success with an empty list shows nothing and leaves the screen open.
						if (userinfor.size() > 0){

							BaseApplication.instance.SetUserInfo(userinfor.get(0));
							Log.d("zq", ReslutList);
							SharedPreferences.Editor editer = getSharedPreferences("LoginInfo", MODE_PRIVATE).edit();
							editer.putString("userName", phonenumber.getText().toString().trim());
							// Any saved password is dropped, so later logins need it typed again.
							editer.remove("passWord");
							editer.putString("nvc_last_visit_city", userinfor.get(0).getNvc_last_visit_city());
							editer.commit();

							// Finishing waits one second on a separate thread, while the toast
							// below shows at once.
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(1000);
										finish();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}).start();
							Toast.makeText(BangDingAcitivity.this,"登录成功", Toast.LENGTH_SHORT).show();
						}


						// Logged for every IsSuccess of 1, including an empty user list.
						Timber.d("@@@@@"+info.result);
					}  else{

						// Shows the server's ErrorMesg as returned.
						Toast.makeText(BangDingAcitivity.this, ErrorMesg,Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(BangDingAcitivity.this,"无法连接服务器", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}
}

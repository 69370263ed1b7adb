/*
 * Signs the user in either with a typed user name and password or through a WeChat or QQ account
 * authorized by ShareSDK, posting a JSON body to the remote service in each case. Both paths
 * handle the reply the same way: the IsSuccess, ErrorMesg and ReslutList keys are read, ReslutList
 * is turned into UserInfo objects by parseData, and the first one is handed to BaseApplication and
 * its last visit city saved in the "LoginInfo" preferences before the screen closes about one
 * second later. For third-party sign-in, authorize either reuses an account the platform already
 * holds or asks for authorization, and the platform callbacks post codes that handleMessage turns
 * into toasts. If the service refuses a third-party account, the platform name, id and icon
 * gathered earlier are passed to the binding screen, and screens opened with request code 111
 * close this one when they return.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.GetSearchAreaInfoList;
import com.solranex.logisticsbusinesslisting.beans.Login;
import com.solranex.logisticsbusinesslisting.beans.QQLogin;
import com.solranex.logisticsbusinesslisting.beans.UserInfo;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.solranex.logisticsbusinesslisting.utils.DES;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mob.tools.utils.UIHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class LoginActivity extends BaseActivity implements PlatformActionListener,Handler.Callback{
	private CheckBox is_show_password;
	private EditText username,password;
	private Button login;
	private TextView forget_password,register;
	/**
	 * Holds the list parsed from the last successful reply; only its first element is used.
	 */
	private List<UserInfo> userinfor;
	private ImageView img_wx,img_qq;
	/**
	 * Message codes that the platform callbacks post through UIHandler and that handleMessage maps
	 * to toasts.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR= 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;
	 /**
	  * The "LoginInfo" preferences and their editor, which keep the remembered user name and the
	  * last visit city.
	  */
	 private SharedPreferences sp;
	private SharedPreferences.Editor editer;
	/**
	 * Filled from the platform's stored account by authorize or onComplete, and later joined into
	 * the binding screen's "user" extra.
	 */
	private String userName;
	private String platImg;
	private String userId;
	private List<GetSearchAreaInfoList> searchresults=new ArrayList<GetSearchAreaInfoList>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		BaseApplication.instance.addActivity(this);	
		initView();		
	}
	@Override
	protected void initView() {
		super.initView();
		txt_title.setText("登录");
		// Opened before the views are bound so the remembered user name can be placed in the user
		// name field below.
		sp = getSharedPreferences("LoginInfo", MODE_PRIVATE);	
		// The SDK is set up here, before either icon's click listener asks it for a platform.
		ShareSDK.initSDK(this);
		editer=sp.edit();	
		// This local shadows the userName field and only feeds the prefill; it is empty when no
		// login has succeeded yet.
		String userName = sp.getString("userName", "");
		sharedPreferences = this.getSharedPreferences("zuijincity", MODE_PRIVATE);
		 editor=sharedPreferences.edit();
		
		forget_password=(TextView)findViewById(R.id.forget_password);
		register=(TextView)findViewById(R.id.register);
		is_show_password=(CheckBox)findViewById(R.id.is_show_password);
		username=(EditText)findViewById(R.id.username);
		password=(EditText)findViewById(R.id.password);
		login=(Button)findViewById(R.id.login);
		img_wx=(ImageView)findViewById(R.id.img_wx);
		img_qq=(ImageView)findViewById(R.id.img_qq);
		img_wx.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passing false as isSSO; QQ below gets the same setting.
				authorize(ShareSDK.getPlatform(Wechat.NAME), false);
				
			}
		});
		img_qq.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				authorize(ShareSDK.getPlatform(QQ.NAME), false);
				
			}
		});
		
		
		username.setText(userName);	
		forget_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(ForgotPasswordActivity.class);
			}
		});
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 111 lets onActivityResult close this screen when registration
				// returns RESULT_OK or 0.
				startActivityForResult(new Intent(LoginActivity.this,RegisterActivity.class), 111);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are checked after trimming, matching the trimmed values Login sends.
				if(TextUtils.isEmpty(username.getText().toString().trim())){
					Toast.makeText(LoginActivity.this, "请输入用户名或手机号", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(password.getText().toString().trim())){
					Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				}else{
					Login(LoginActivity.this, "http://wcf.logistics.example/AppService.svc/Login", "登录中...");
				}
			}
		});		
		is_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) { // 选择状态 显示明文--设置为可见的密码
			    	// Swapping the transformation method shows or masks the same text; the cursor
			    	// is then put after the last character.
			    	password.setTransformationMethod( HideReturnsTransformationMethod.getInstance());
			    	password.setSelection(password.getText().toString().length());
			    } else { // 默认状态显示密码--设置文本 隐藏密码
			    	password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			    	password.setSelection(password.getText().toString().length());	    
			    } 
			}
		});
	}
	/**
	 * Sends the typed credentials to URL while a progress dialog with dialogMsg is shown, and
	 * handles the reply in the callback.
	 */
	private void Login(Context mContext, String URL, String dialogMsg){
		if(TextUtils.isEmpty(dialogMsg)){
			dialogMsg = "加载中...";
		}
		// 加载进度条
		final ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setMessage(dialogMsg);
		// Cancelable, so the user can dismiss the dialog while the request keeps running; both
		// callbacks check isShowing before dismissing.
		dialog.setCancelable(true);
		dialog.show(); 
		RequestParams params = new RequestParams();
		params.setHeader("Accept","application/json");
		params.setHeader("Content-type","application/json");
		// The body is a Login object wrapping a DT that carries the DES.encode result of the
		// trimmed password and the trimmed user name.
		Login login=new Login();
		Login.DT d=new Login.DT();
		d.setNvc_password_md5(DES.encode(password.getText().toString().trim()).trim());
		d.setNvc_user_name(username.getText().toString().trim());
		login.setDt(d);
		String json=JSON.toJSONString(login);
		try {
			// The body is UTF-8 JSON, matching the content type set above.
			params.setBodyEntity(new StringEntity(json,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, URL, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// 请求失败，隐藏加载框
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				Toast.makeText(LoginActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 请求成功，隐藏加载框
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				// A null result is reported the same way as a failed connection.
				if(responseInfo.result!=null){
					// The reply text is parsed once per key; getIntValue gives 0 when IsSuccess is
					// absent, so a missing flag counts as a failure and ErrorMesg is shown.
					String ErrorMesg=JSON.parseObject(responseInfo.result).getString("ErrorMesg");
					String ReslutList=JSON.parseObject(responseInfo.result).getString("ReslutList");
					int IsSuccess=JSON.parseObject(responseInfo.result).getIntValue("IsSuccess");
					if(IsSuccess==1){	
						Timber.d(ReslutList);
						userinfor=parseData(ReslutList);
						// With an empty list the screen stays open and no toast is shown.
						if(userinfor.size()>0){
						BaseApplication.instance.SetUserInfo(userinfor.get(0));
						Log.d("zq", ReslutList);
						// Keeps the trimmed user name for the next prefill and drops any stored
						// "passWord" entry; commit writes synchronously before the screen is
						// closed.
						editer.putString("userName",
								username.getText().toString().trim());
						editer.remove("passWord");

						editer.putString("nvc_last_visit_city", userinfor.get(0).getNvc_last_visit_city());
						editer.commit();
						// finish runs after a one-second sleep on a new thread, so the success
						// toast appears while the screen is still open.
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
						Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
						}
					
						Timber.d("@@@@@"+responseInfo.result);
					}else{
						Toast.makeText(LoginActivity.this, ErrorMesg, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(LoginActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	/**
	 * Asks the service to sign in with a linked platform account; RelevantType is 1 for WeChat and
	 * 2 for QQ, as chosen in authorize and onComplete, and RelevantId is the platform user id.
	 */
	private void thirdPartyLogin(int RelevantType,String RelevantId) {
		// 加载进度条
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("登录中...");
		dialog.setCancelable(true);
		dialog.show(); 
		RequestParams params = new RequestParams();
		params.setHeader("Accept","application/json");
		params.setHeader("Content-type","application/json");
		// The QQLogin body is used for both platforms; only the type value distinguishes them.
		QQLogin user=new QQLogin();
		user.set_RelevantType(RelevantType);
		user.set_RelevantId(RelevantId);
		String json=JSON.toJSONString(user);
		Log.d("打印", json);
		try {
			params.setBodyEntity(new StringEntity(json,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.d("打印", "RelevantType="+RelevantType+"-------RelevantId="+RelevantId);
		BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.logistics.example/AppService.svc/ThirdPartyLogin", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// 请求失败，隐藏加载框
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				Log.d("打印", error.toString());
				Toast.makeText(LoginActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("打印", responseInfo.result);
				// 请求成功，隐藏加载框
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				if(responseInfo.result!=null){
					String ErrorMesg=JSON.parseObject(responseInfo.result).getString("ErrorMesg");
					String ReslutList=JSON.parseObject(responseInfo.result).getString("ReslutList");
					int IsSuccess=JSON.parseObject(responseInfo.result).getIntValue("IsSuccess");
					if(IsSuccess==1){	
						Timber.d(ReslutList);
						userinfor=parseData(ReslutList);
						if(userinfor.size()>0){
						BaseApplication.instance.SetUserInfo(userinfor.get(0));
						Log.d("zq", ReslutList);
						// Unlike the password path, no user name is stored here, only the last
						// visit city.
						editer.putString("nvc_last_visit_city", userinfor.get(0).getNvc_last_visit_city());
						editer.commit();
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
						Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
						}
					
						Timber.d("@@@@@"+responseInfo.result);
					}else{
						// A refused account goes to the binding screen with "user" set to type,
						// name, id and icon joined by commas, for example 2, "n", "u1", "i" gives
						// "2,n,u1,i"; a null field appears as "null".
						Toast.makeText(LoginActivity.this, ErrorMesg, Toast.LENGTH_SHORT).show();
						// Request code 111 makes the binding screen's result close this one as
						// well.
						startActivityForResult(new Intent(LoginActivity.this,BangDingAcitivity.class).putExtra("user", RelevantType+","+userName+","+userId+","+platImg), 111);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				}else{
					Toast.makeText(LoginActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For code 111 either RESULT_OK (-1) or 0 closes this screen, while other result codes
		// leave it open; for code 222 only RESULT_OK does.
		if(requestCode==111){				
			if(resultCode==RESULT_OK){
				finish();
			}
			if(resultCode==0){
				finish();
		}	
		}else if(requestCode==222&&resultCode==RESULT_OK){
			finish();
		}
		Timber.d(""+requestCode);
		Timber.d(""+resultCode);
	}
	/**
	 * Expects ReslutList to be JSON array text; it is parsed, written back to text and bound
	 * element by element to UserInfo, so "[]" yields an empty list that callers check with size.
	 */
	public static List<UserInfo> parseData(String json) {
		JSONArray jarray = JSONArray.parseArray(json);
		String s = jarray.toJSONString();
		return JSON.parseArray(s, UserInfo.class);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void authorize(Platform plat, Boolean isSSO) {
		// When the platform already holds a valid account with a non-empty user id, sign-in starts
		// at once with 2 for QQ and 1 otherwise, and no authorization is requested.
		if (plat.isValid()) {
			userId = plat.getDb().getUserId();
			userName = plat.getDb().getUserName();
			platImg = plat.getDb().getUserIcon();
			Log.d("打印1：", userName+"||"+userId+"||"+platImg);
			if (!TextUtils.isEmpty(userId)) {
				if("QQ".equals(plat.getName()))
				{
					thirdPartyLogin(2, userId);
				}else{
					thirdPartyLogin(1, userId);
	
				}
				return;
			}
		}
		// Otherwise this activity becomes the listener and showUser starts authorization; the
		// outcome arrives in onComplete, onError or onCancel.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(isSSO);	//true不使用SSO授权，false使用SSO授权
		plat.showUser(null);//授权并获取用户信息
	}
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only the user-info action is handled; it posts MSG_AUTH_COMPLETE, then reads the same
		// account fields as authorize and signs in with the same type rule.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			userName = platform.getDb().getUserName();
			userId = platform.getDb().getUserId();
			platImg = platform.getDb().getUserIcon();
			String platName = platform.getName();
			Log.d("打印1：", userName+"||"+userId+"||"+platName+"||"+platImg);
			if("QQ".equals(platName)){
				thirdPartyLogin(2, userId);
			}else{
				thirdPartyLogin(1, userId);
			}
		}
	}
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Only the user-info action posts MSG_AUTH_ERROR, but the stack trace is printed for every
		// action.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}
	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
			// This toast appears in addition to the one handleMessage shows for MSG_AUTH_CANCEL.
			Toast.makeText(LoginActivity.this, "取消授权成功!", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		// Each known code shows one toast; any other code shows nothing, and false is returned in
		// all cases.
		switch(msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, "用户信息已存在，正在跳转登录操作......", Toast.LENGTH_SHORT).show();
		}
		break;
		case MSG_LOGIN: {
			Toast.makeText(LoginActivity.this, "使用微信帐号登录中...", Toast.LENGTH_SHORT).show();
		}
		break;
		case MSG_AUTH_CANCEL: {
			Toast.makeText(LoginActivity.this, "授权操作已取消", Toast.LENGTH_SHORT).show();
		}
		break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(LoginActivity.this,  "授权失败", Toast.LENGTH_SHORT).show();
		}
		break;
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(LoginActivity.this,  "授权成功，正在跳转登录操作…", Toast.LENGTH_SHORT).show();
		}
		break;
		}
		return false;
	}
}

/*
 * Lets a signed-in user move their login to a new phone number in two server round trips. The
 * get-code link checks the typed number, then getCheckNum posts it with the user's identifiers to
 * the GetCode service. When the reply has IsSuccess 1, a TimeCount greys out the link for a
 * minute. The save button checks every field and the password locally before ChangePhone posts the
 * code, new number and encoded password. On success the returned user record replaces the one held
 * by BaseApplication, the "LoginInfo" preferences get the new number as "userName", and the
 * activity closes.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.ChangePhone;
import com.solranex.logisticsbusinesslisting.beans.GetCode;
import com.solranex.logisticsbusinesslisting.beans.UserInfo;
import com.solranex.logisticsbusinesslisting.utils.DES;
import com.solranex.logisticsbusinesslisting.utils.TelNumMatch;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
* 修改登录手机号
*/
public class ChangePhoneActivity extends BaseActivity {

    private EditText password;//密码
    private EditText phonenumber;//新手机号
    private EditText verificationcode;//验证码
    private TextView get_verificationcode;//获取验证码
    private Button save;//保存
    private List<UserInfo> userinfor;//用户信息
    /**
     * The "LoginInfo" preferences file and its editor are opened in initView and written only
     * after a successful save, keeping the stored login name in step with the new number.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        //将当前活动加入Activity队列
        BaseApplication.instance.addActivity(this);
        // initView must run after setContentView, because its findViewById calls look up views in
        // the layout that was just inflated.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        sp = getSharedPreferences("LoginInfo",MODE_PRIVATE);
        editer = sp.edit();
        //设置标题
        txt_title.setText("修改登录手机号");
        password = (EditText) findViewById(R.id.password);//密码
        phonenumber = (EditText) findViewById(R.id.phonenumber);//新手机号
        verificationcode = (EditText) findViewById(R.id.verificationcode);//验证码
        get_verificationcode = (TextView) findViewById(R.id.get_verificationcode);//获取验证码
        save = (Button) findViewById(R.id.save);//保存

        //获取验证码
        get_verificationcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is caught before the format check, so the user sees the more
                // specific message; only a number that passes TelNumMatch.isValidPhoneNumber
                // triggers a request.
                if(TextUtils.isEmpty(phonenumber.getText().toString().trim())){
                    Toast.makeText(ChangePhoneActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                }else if(!TelNumMatch.isValidPhoneNumber(phonenumber.getText().toString().trim())){
                    Toast.makeText(ChangePhoneActivity.this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }else {
                    getCheckNum();
                }

            }
        });
        //保存
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure, so at most one toast
                // is shown. The code the user typed is never checked here, only sent to the
                // server.
                if(TextUtils.isEmpty(password.getText().toString().trim())){
                    Toast.makeText(ChangePhoneActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(phonenumber.getText().toString().trim())){
                    Toast.makeText(ChangePhoneActivity.this,"请输入新手机号",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(verificationcode.getText().toString().trim())){
                    Toast.makeText(ChangePhoneActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else if(!BaseApplication.nvc_password_md5.equals(DES.encode(password.getText().toString().trim()).trim())){
                    Toast.makeText(ChangePhoneActivity.this,"密码不正确",Toast.LENGTH_SHORT).show();
                }
                else if(!TelNumMatch.isValidPhoneNumber(phonenumber.getText().toString().trim())){
                    Toast.makeText(ChangePhoneActivity.this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }else {
                    ChangePhone(ChangePhoneActivity.this,"http://wcf.service.example/AppService.svc/SaveUserInfoPhone","修改中...");
                }

            }
        });
    }

    //获取验证码
    private void getCheckNum() {
        // Builds a JSON POST whose body is the GetCode bean serialised by fastjson; the password
        // field uses the same DES.encode form that the save step sends.
        RequestParams params = new RequestParams();
        params.setHeader("Accept","application/json");
        params.setHeader("Content-type","application/json");
        GetCode getcode = new GetCode();
        getcode.setNvc_newphone(phonenumber.getText().toString().trim());
        getcode.setI_ui_identifier(BaseApplication.i_ui_identifier);
        getcode.setNvc_password_md5(DES.encode(password.getText().toString().trim()).trim());
        getcode.setNvc_user_name(BaseApplication.nvc_user_name);
        getcode.setGetcodetype("修改手机号");
        try {
            // An explicit "utf-8" charset keeps the Chinese code-type text intact in the body; the
            // StringEntity constructor declares UnsupportedEncodingException, which is only logged
            // here.
            params.setBodyEntity(new StringEntity(JSON.toJSONString(getcode),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.service.example/AppService.svc/GetCode", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                if(stringResponseInfo.result!=null){
                    //解析服务器返回数据
                    int IsSuccess = JSON.parseObject(stringResponseInfo.result).getIntValue("IsSuccess");
                    String ErrorMesg = JSON.parseObject(stringResponseInfo.result).getString("ErrorMesg");
                    if(IsSuccess == 1){
                        //成功
                        TimeCount time = new TimeCount(60000,1000);
                        time.start();
                    }else {
                        Toast.makeText(ChangePhoneActivity.this,ErrorMesg,Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // A null response body is reported the same way as a transport failure.
                    Toast.makeText(ChangePhoneActivity.this,"无法连接服务器",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ChangePhoneActivity.this,"无法连接服务器",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * A CountDownTimer that locks the get-code link while a sent code is pending; it reaches the
     * activity's get_verificationcode view through the inner-class reference to the outer
     * instance.
     */
    class TimeCount extends CountDownTimer {
        /**
         * long millisInFuture  : 总长
         * long countDownInterval  : 间隔
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        /**
         * long millisUntilFinished  : 剩余时间
         *
         */
        public void onTick(long millisUntilFinished) {
            //无法获取验证码，倒计时结束前
            get_verificationcode.setClickable(false);
            // Integer division drops the fraction, so 59500 ms remaining shows "59秒后重试"; each tick
            // also keeps the link unclickable and grey.
            get_verificationcode.setText(millisUntilFinished / 1000 + "秒后重试");
            get_verificationcode.setTextColor(Color.parseColor("#BDBDBD"));

        }
        @Override
        /**
         * 可以获取验证码
         *
         */
        public void onFinish() {
            // Restores the link's label, colour and clickability so another code can be requested.
            get_verificationcode.setText("获取验证码");
            get_verificationcode.setTextColor(Color.parseColor("#3CA0F6"));
            get_verificationcode.setClickable(true);
        }
    }

    //修改手机号码
    private void ChangePhone(final Context context, String httpUrl, String msgText) {
        // Falls back to "加载中..." when msgText is null or empty; the save button passes "修改中...".
        String msg = "加载中...";
        if(!TextUtils.isEmpty(msgText)){
            msg = msgText;
        }
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // The dialog can be cancelled while the request keeps running, which is why both callbacks
        // check isShowing before dismissing it.
        dialog.setCancelable(true);
        dialog.show();
        String para;
        RequestParams params = new RequestParams();
        try{
            //设置请求头
            params.setHeader("Accept","application/json");
            params.setHeader("Content-type","application/json");
            //绑定json数据
            ChangePhone change  =  new ChangePhone();
            // The code, encoded password, user identifier and new number are read, trimmed, from
            // the fields as they stand when save is pressed.
            change.setNvc_code(verificationcode.getText().toString().trim());
            change.setNvc_password_md5(DES.encode(password.getText().toString().trim()).trim());
            change.setI_ui_identifier(BaseApplication.i_ui_identifier);
            change.setNvc_newphone(phonenumber.getText().toString().trim());
            para = JSON.toJSONString(change);
            params.setBodyEntity(new StringEntity(para, "utf-8"));
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(ChangePhoneActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (stringResponseInfo.result != null) {
                    //解析服务器返回数据
                    String ErrorMesg = JSON.parseObject(stringResponseInfo.result).getString("ErrorMesg");
                    String ReslutList = JSON.parseObject(stringResponseInfo.result).getString("ReslutList");
                    int IsSuccess = JSON.parseObject(stringResponseInfo.result).getIntValue("IsSuccess");
                    // On success, LoginActivity.parseData turns the ReslutList string into
                    // UserInfo objects, and the first one becomes the app-wide current user.
                    if (IsSuccess == 1) {
                        //成功
                        //解析报文填充列表
                        userinfor=LoginActivity.parseData(ReslutList);
                        //用户信息存传
                        BaseApplication.instance.SetUserInfo(userinfor.get(0));
                        Toast.makeText(ChangePhoneActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // Stores the new number under "userName"; commit writes synchronously, so
                        // the value is saved before finish closes the activity.
                        editer.putString("userName",phonenumber.getText().toString().trim());
                        editer.commit();
                        finish();

                    } else {
                        Toast.makeText(ChangePhoneActivity.this, ErrorMesg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChangePhoneActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}

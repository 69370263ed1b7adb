/*
 * Lets a user reset a password by phone number in two server round trips. Tapping the code link
 * checks the phone number and posts it to the GetCode service. When that reply has IsSuccess 1, a
 * 60-second TimeCount locks the link and shows the seconds left. Tapping save checks that phone,
 * code and new password are non-empty, then GetPsw posts them as JSON with the password run
 * through DES.encode. A successful reply closes the screen; a failed one shows the server's
 * ErrorMesg. The CheckBox switches the password field between plain and masked text.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.solranex.logisticsbusinesslisting.beans.ForgotPassword;
import com.solranex.logisticsbusinesslisting.beans.GetCode;
import com.solranex.logisticsbusinesslisting.utils.DES;
import com.solranex.logisticsbusinesslisting.utils.TelNumMatch;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * 忘记密码
 *
 */
public class ForgotPasswordActivity extends BaseActivity {


    /**
     * Checked shows the password as plain text; unchecked masks it again.
     */
    private CheckBox is_show_password;
    private Button save;
    /**
     * Acts as the request-code button; TimeCount disables it and changes its label during the
     * countdown.
     */
    private TextView get_verificationcode;
    private EditText phonenumber;
    private EditText password;
    private EditText verificationcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Registers this screen with the application object, which HomeActivity later calls exit()
        // on.
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // txt_title is not declared in this class, so it comes from BaseActivity.
        txt_title.setText("忘记密码");
        is_show_password = (CheckBox) findViewById(R.id.is_show_password);
        save = (Button) findViewById(R.id.save);
        get_verificationcode = (TextView) findViewById(R.id.get_verificationcode);
        phonenumber = (EditText) findViewById(R.id.phonenumber);
        password = (EditText) findViewById(R.id.password);
        verificationcode = (EditText) findViewById(R.id.verificationcode);
        is_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    //显示密码
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method can move the cursor, so it is put back at
                    // the end of the text to let typing continue after the last character.
                    password.setSelection(password.getText().toString().length());
                } else {
                    //隐藏密码
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password.setSelection(password.getText().toString().length());
                }
            }
        });
        get_verificationcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                if (TextUtils.isEmpty(phonenumber.getText().toString().trim())) {
                    // Both checks use the trimmed text, so a number made only of spaces counts as
                    // empty and never reaches TelNumMatch.
                    Toast.makeText(ForgotPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!TelNumMatch.isValidPhoneNumber(phonenumber.getText().toString().trim())) {
                    Toast.makeText(ForgotPasswordActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // Only reached once the number is non-empty and accepted by
                    // TelNumMatch.isValidPhoneNumber.
                    getCheckNum();
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save checks phone, code and new password in that order and reports only the
                // first empty one. The phone number is checked only for emptiness here, not for
                // format.
                if (TextUtils.isEmpty(phonenumber.getText().toString().trim())) {
                    Toast.makeText(ForgotPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(verificationcode.getText().toString().trim())) {
                    Toast.makeText(ForgotPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    Toast.makeText(ForgotPasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else {
                    //保存
                    GetPsw(ForgotPasswordActivity.this, "http://wcf.logistics-app.example/AppService.svc/ForgetUserInfoPasswd", "修改中...");
                }
            }
        });
    }

    /*  倒计时类*/
    class TimeCount extends CountDownTimer {
        /**
         * Both values are in milliseconds; getCheckNum passes 60000 and 1000, giving a 60-second
         * countdown that ticks once a second.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label, colour and clickability so a new code can be requested.
            get_verificationcode.setText("获取验证码");
            get_verificationcode.setTextColor(Color.parseColor("#3CA0F6"));
            get_verificationcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Runs on every tick, so the link stays unclickable for the whole countdown and cannot
            // send repeat requests.
            get_verificationcode.setClickable(false);
            // Integer division drops the fraction: 59400 ms left shows as 59 seconds.
            get_verificationcode.setText(millisUntilFinished / 1000 + "秒后重试");
            get_verificationcode.setTextColor(Color.parseColor("#BDBDBD"));
        }
    }


    /*
    获取验证码
    * */
    private void getCheckNum() {
        RequestParams params = new RequestParams();
        // The two headers declare that a JSON body is sent and JSON is expected back.
        params.setHeader("Accept", "application/json");
        params.setHeader("Content-type", "application/json");
        GetCode getCode = new GetCode();
        getCode.setNvc_user_name(phonenumber.getText().toString().trim());
        // The type field tells the GetCode service what the code is for, here the
        // forgotten-password flow.
        getCode.setGetcodetype("忘记密码");
        try {
            // Java always supports UTF-8, so the catch only satisfies the checked exception.
            params.setBodyEntity(new StringEntity(JSON.toJSONString(getCode), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.logistics-app.example/AppService.svc/GetCode", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    // fastjson's getIntValue returns 0 when IsSuccess is missing, so such a reply
                    // takes the error branch.
                    int IsSuccess = JSON.parseObject(responseInfo.result).getIntValue("IsSuccess");
                    String ErrorMesg = JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    if (IsSuccess == 1) {
                        // The countdown starts only after the server reports success, so a failed
                        // request leaves the link clickable.
                        TimeCount time = new TimeCount(60000, 1000);
                        time.start();
                    } else {
                        Toast.makeText(ForgotPasswordActivity.this, ErrorMesg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null body is treated the same as a network failure.
                    Toast.makeText(ForgotPasswordActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ForgotPasswordActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The context is used only to build the progress dialog. An empty load text falls back to a
     * default message.
     */
    private void GetPsw(final Context context, String url, String load) {
        //保存
        if (TextUtils.isEmpty(load)) load = "加载中...";
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(load);
        // The user can dismiss the dialog with Back, but the request keeps running and its
        // callback still fires.
        dialog.setCancelable(true);
        dialog.show();
        RequestParams params = new RequestParams();
        try {
            params.setHeader("Accept", "application/json");
            params.setHeader("Content-type", "application/json");
            ForgotPassword forgotPassword = new ForgotPassword();
            forgotPassword.setNvc_code(verificationcode.getText().toString().trim());
            // The new password is trimmed, encoded by DES.encode, and the encoded string is
            // trimmed again before it is sent.
            forgotPassword.setNvc_newpasswd_md5(DES.encode(password.getText().toString().trim()).trim());
            forgotPassword.setNvc_user_name(phonenumber.getText().toString().trim());
            String json = JSON.toJSONString(forgotPassword);
            params.setBodyEntity(new StringEntity(json, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                // The dialog is dismissed in both callbacks so it never stays on screen after a
                // reply or an error.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                Toast.makeText(ForgotPasswordActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (responseInfo.result != null) {
                    String error = JSON.parseObject(responseInfo.result).getString("ErrorMesg");

                    int IsSuccess = JSON.parseObject(responseInfo.result).getIntValue("IsSuccess");
                    if (IsSuccess == 1) {
                        Toast.makeText(ForgotPasswordActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // On success the activity closes and the user returns to the previous
                        // screen.
                        finish();
                    } else {
                        // Any IsSuccess other than 1 shows the server's ErrorMesg as the toast
                        // text.
                        Toast.makeText(ForgotPasswordActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ForgotPasswordActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}

/*
 * Registers a new account by phone number, SMS code and password, and can also bind a third-party
 * account passed in as the comma-separated "user" extra. The get-code button checks the number
 * with TelNumMatch, posts a JSON GetCode body and, on success, starts a 60-second TimeCount that
 * disables the button. The register button checks that all three fields are filled, then Register
 * posts a JSON body. That body is built from the Register bean plus, when split is set, the four
 * third-party fields. On state "true", the first UserInfo parsed by LoginActivity.parseData is
 * stored through BaseApplication, WanshanxinxiActivity opens with isFrist, and the result is
 * RESULT_OK.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.alibaba.fastjson.JSONObject;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.base.BaseConstants;
import com.solranex.logisticsbusinesslisting.beans.GetCode;
import com.solranex.logisticsbusinesslisting.beans.Register;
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
 * 注册：手机号、验证码、密码。由绑定页带着第三方账号（"user" = 类型,昵称,id,头像）打开时，一并绑定该账号。
 * 成功后保存登录信息，打开完善企业资料，并向调用页返回 RESULT_OK。
 */
public class RegisterActivity extends BaseActivity {

    private EditText phonenumber, verificationcode, password;
    private TextView get_verificationcode;
    private CheckBox is_show_password;
    private Button register;
    /**
     * Stays null when no "user" extra is passed; Register adds the third-party fields only when it
     * is set.
     */
    private String[] split;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        BaseApplication.instance.addActivity(this);
        String user = getIntent().getStringExtra("user");
        if (!TextUtils.isEmpty(user)) {
            // Example: "qq,Name,123,pic" gives four parts, read by index in Register.
            split = user.split(",");
        }
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("注册");
        phonenumber = (EditText) findViewById(R.id.phonenumber);
        verificationcode = (EditText) findViewById(R.id.verificationcode);
        get_verificationcode = (TextView) findViewById(R.id.get_verificationcode);
        password = (EditText) findViewById(R.id.password);
        is_show_password = (CheckBox) findViewById(R.id.is_show_password);
        register = (Button) findViewById(R.id.register);
        is_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                password.setSelection(password.getText().toString().length());
            }
        });
        get_verificationcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                if (TextUtils.isEmpty(phonenumber.getText().toString().trim())) {
                    Toast.makeText(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!TelNumMatch.isValidPhoneNumber(phonenumber.getText().toString().trim())) {
                    Toast.makeText(RegisterActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // Only a non-empty number that passes TelNumMatch reaches the request.
                    getCheckNum();
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are checked in the order phone, code, password. The first empty one
                // is reported and nothing is sent.
                if (TextUtils.isEmpty(phonenumber.getText().toString().trim())) {
                    Toast.makeText(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(verificationcode.getText().toString().trim())) {
                    Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    Register();
                }
            }
        });
    }

    /*  倒计时类*/
    class TimeCount extends CountDownTimer {
        /**
         * Used as new TimeCount(60000, 1000): onTick fires about once a second, and onFinish after
         * 60 seconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label, the blue colour and clickability, so a new code can be
            // requested.
            get_verificationcode.setText("获取验证码");
            get_verificationcode.setTextColor(Color.parseColor("#3CA0F6"));
            get_verificationcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays unclickable for the whole countdown, so no further code request can
            // be made until onFinish.
            get_verificationcode.setClickable(false);
            // Shows whole seconds left. Example: 59500 ms gives 59500 / 1000 = 59, shown as
            // "59秒后重试".
            get_verificationcode.setText(millisUntilFinished / 1000 + "秒后重试");
            get_verificationcode.setTextColor(Color.parseColor("#BDBDBD"));
        }
    }

    /*
    获取验证码
    * */
    private void getCheckNum() {
        RequestParams params = new RequestParams();
        // The body is raw JSON rather than form fields, so both headers declare JSON.
        params.setHeader("Accept", "application/json");
        params.setHeader("Content-type", "application/json");
        GetCode getCode = new GetCode();
        getCode.setNvc_user_name(phonenumber.getText().toString().trim());
        // The type value 注册 marks this as a registration code request.
        getCode.setGetcodetype("注册");
        try {
            params.setBodyEntity(new StringEntity(JSON.toJSONString(getCode), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, BaseConstants.GetCode, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    // IsSuccess 1 starts the countdown. Any other value shows the server's
                    // ErrorMesg and leaves the button usable.
                    int IsSuccess = JSON.parseObject(responseInfo.result).getIntValue("IsSuccess");
                    String ErrorMesg = JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    if (IsSuccess == 1) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed send can be retried at once.
                        new TimeCount(60000, 1000).start();
                    } else {
                        Toast.makeText(RegisterActivity.this, ErrorMesg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(RegisterActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
    注册，带第三方账号时与绑定页一样附上 RelevantType、CompanyName、RelevantId、BussinessLogo
    * */
    private void Register() {
        // The dialog can be cancelled while the request is still running, which is why both
        // callbacks dismiss it only if it is still showing.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("注册中...");
        dialog.setCancelable(true);
        dialog.show();
        RequestParams params = new RequestParams();
        params.setHeader("Accept", "application/json");
        params.setHeader("Content-type", "application/json");
        Register register = new Register();
        register.setNvc_user_name(phonenumber.getText().toString().trim());
        register.setNvc_code(verificationcode.getText().toString().trim());
        // The trimmed password goes through DES.encode, and the result, trimmed again, fills
        // nvc_password_md5.
        register.setNvc_password_md5(DES.encode(password.getText().toString().trim()).trim());
        // Converting to a JSONObject allows keys that the Register bean lacks to be added before
        // serializing.
        JSONObject json = (JSONObject) JSON.toJSON(register);
        if (split != null) {
            json.put("RelevantType", split[0]);
            json.put("CompanyName", split[1]);
            json.put("RelevantId", split[2]);
            json.put("BussinessLogo", split[3]);
        }
        try {
            params.setBodyEntity(new StringEntity(json.toJSONString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, BaseConstants.SaveUserInfo, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String msg) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                Toast.makeText(RegisterActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (responseInfo.result != null) {
                    // This reply uses state, message and data, unlike the IsSuccess and ErrorMesg
                    // fields of the code request.
                    String state = JSON.parseObject(responseInfo.result).getString("state");
                    String message = JSON.parseObject(responseInfo.result).getString("message");
                    if ("true".equals(state)) {
                        String data = JSON.parseObject(responseInfo.result).getString("data");
                        // data is itself JSON; its ReslutList is parsed by
                        // LoginActivity.parseData, and the first user becomes the logged-in user.
                        List<UserInfo> userinfor = LoginActivity.parseData(JSON.parseObject(data).getString("ReslutList"));
                        BaseApplication.instance.SetUserInfo(userinfor.get(0));
                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(RegisterActivity.this, WanshanxinxiActivity.class).putExtra("isFrist", true));
                        // RESULT_OK tells the calling page, such as the bind page, that
                        // registration succeeded; the follow-up page is started before this one
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

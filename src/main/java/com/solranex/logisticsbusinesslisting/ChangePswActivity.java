/*
 * Lets a signed-in user change their password. The save button checks the three fields locally,
 * comparing encoded passwords with BaseApplication.nvc_password_md5. Only when every check passes
 * does ChangePsw post the old and new encoded passwords with the user identifier. A success reply
 * replaces the current user held by BaseApplication, removes "passWord" from the "LoginInfo"
 * preferences and closes the activity; any other reply shows the server's ErrorMesg.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.ChangePsw;
import com.solranex.logisticsbusinesslisting.beans.UserInfo;
import com.solranex.logisticsbusinesslisting.utils.DES;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
* 修改密码
*/
public class ChangePswActivity extends BaseActivity {

    private EditText password;//原密码
    private EditText new_password;//新密码
    private EditText true_password;//重复密码
    private Button save;//保存

    private List<UserInfo> userinfor;//用户信息
    /**
     * Opened in initView and used only after a successful change, to drop the saved password.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        //将当前活动加入Activity队列
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        sp = getSharedPreferences("LoginInfo",MODE_PRIVATE);
        editer = sp.edit();
        //设置标题
        txt_title.setText("修改密码");
        password = (EditText) findViewById(R.id.password);//原密码
        new_password = (EditText) findViewById(R.id.new_password);//新密码
        true_password = (EditText) findViewById(R.id.true_password);//重复密码
        save = (Button) findViewById(R.id.save);//保存

        //保存
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure, with one toast each. The same-as-old check
                // runs before the confirmation match and the old-password check, so entering the
                // current password as the new one is reported even when the old-password field is
                // wrong.
                if(TextUtils.isEmpty(password.getText().toString().trim())){
                    Toast.makeText(ChangePswActivity.this,"请输入原密码",Toast.LENGTH_SHORT).show();

                }else if(TextUtils.isEmpty(new_password.getText().toString().trim())){
                    Toast.makeText(ChangePswActivity.this,"请输入新密码",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(true_password.getText().toString().trim())){
                    Toast.makeText(ChangePswActivity.this,"请确认新密码",Toast.LENGTH_SHORT).show();
                }else if(BaseApplication.nvc_password_md5.equals(DES.encode(new_password.getText().toString().trim()).trim())){
                Toast.makeText(ChangePswActivity.this,"新密码不能与原密码相同",Toast.LENGTH_SHORT).show();
            }
                else if(!true_password.getText().toString().trim().equals((new_password.getText().toString().trim()))){
                Toast.makeText(ChangePswActivity.this,"两次密码输入不一致",Toast.LENGTH_SHORT).show();
            }else if(!BaseApplication.nvc_password_md5.equals(DES.encode(password.getText().toString().trim()).trim())){
                    Toast.makeText(ChangePswActivity.this,"原密码不正确",Toast.LENGTH_SHORT).show();
                }else {
                    ChangePsw(ChangePswActivity.this,"http://wcf.service.example/AppService.svc/SaveUserInfoPassword","修改中...");
                }

            }
        });
    }

    //修改密码
    private void ChangePsw(final Context context, String httpUrl, String msgText) {
        // Falls back to "加载中..." when msgText is null or empty; the save button passes "修改中...".
        String msg = "加载中...";
        if(!TextUtils.isEmpty(msgText)){
            msg = msgText;
        }
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.show();
        String para;
        RequestParams params = new RequestParams();
        try{
            //设置请求头
            params.setHeader("Accept","application/json");
            params.setHeader("Content-type","application/json");
            //绑定json数据
            ChangePsw changePsw  =  new ChangePsw();
            changePsw.setNvc_password_md5(DES.encode(password.getText().toString().trim()).trim());
            changePsw.setI_ui_identifier(BaseApplication.i_ui_identifier);
            changePsw.setNvc_newpasswd_md5(DES.encode(new_password.getText().toString().trim()).trim());
            para = JSON.toJSONString(changePsw);
            params.setBodyEntity(new StringEntity(para, "utf-8"));
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // The dialog is cancelable, so it may already be gone when a callback runs;
                // isShowing guards the dismiss.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(ChangePswActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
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
                    // Only an explicit IsSuccess of 1 counts as success, since getIntValue yields
                    // 0 when the field is absent. The first UserInfo parsed from ReslutList
                    // becomes the current user.
                    if (IsSuccess == 1) {
                        //成功
                        //解析报文填充列表
                        userinfor=LoginActivity.parseData(ReslutList);
                        //用户信息存传
                        BaseApplication.instance.SetUserInfo(userinfor.get(0));
                        Toast.makeText(ChangePswActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // The saved password is removed rather than updated, so the preferences no
                        // longer hold the old one; commit finishes before finish closes the
                        // screen.
                        editer.remove("passWord");
                        editer.commit();
                        finish();
                    } else {
                        Toast.makeText(ChangePswActivity.this, ErrorMesg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChangePswActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}

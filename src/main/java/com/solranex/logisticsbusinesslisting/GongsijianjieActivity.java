/*
 * Loads and saves the current user's company introduction. onCreate binds the views, starts
 * Getjianjie at once and wires the save button to Savejianjie. Both methods post a JSON body
 * carrying BaseApplication.i_ui_identifier as userId, show a progress dialog until the reply
 * arrives, and read state and message from it. A loaded reply fills the EditText from
 * data.nvc_company_abstract. A successful save shows a toast and closes the screen, and any other
 * state shows the server message.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * 企业简介
 */
public class GongsijianjieActivity extends BaseActivity {

    /**
     * These are declared here and bound in onCreate itself, rather than through an initView call.
     */
    private TextView txt_title;
    private ImageView img_back;
    private EditText jianjie;
    private Button baocun;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongsijianjie);
        txt_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        txt_title.setText("企业简介");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jianjie = (EditText) findViewById(R.id.jianjie);

        baocun = (Button) findViewById(R.id.baocun);
        //获取简介数据
        Getjianjie();
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Savejianjie();
            }
        });
    }

    /*
    获取简介数据
     */
    private void Getjianjie() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("加载中");
        dialog.setCancelable(true);
        dialog.show();
        RequestParams params = new RequestParams();
        try {
            params.setHeader("Accept", "application/json");
            params.setHeader("Content-type", "application/json");
            // The body is built by string concatenation with the id inside quotes, so an id of 42
            // is sent as {"userId":"42"}.
            params.setBodyEntity(new StringEntity("{\"userId\":\"" + BaseApplication.i_ui_identifier + "\"}", "utf-8"));
            Log.d("zq", "{\"userId\":\"" + BaseApplication.i_ui_identifier + "\"}");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://directory.logistics-app.example/App/GetCompanyabstract", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("zq", responseInfo.result);
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (responseInfo.result != null) {
                    // The reply is parsed once for each field. state is compared as text, so only
                    // the exact string "true" counts as success.
                    String state = JSON.parseObject(responseInfo.result).getString("state");
                    String message = JSON.parseObject(responseInfo.result).getString("message");
                    if (state.equals("true")) {
                        String data = JSON.parseObject(responseInfo.result).getString("data");
                        // data holds a nested JSON object given as a string, so it is parsed a
                        // second time to reach the introduction text.
                        String nvc_company_abstract = JSON.parseObject(data).getString("nvc_company_abstract");
                        jianjie.setText(nvc_company_abstract);

                    } else {
                        // Toasts use the application context, so they do not depend on this
                        // activity still being open.
                        Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();

                Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
            }
        });

    }

    /*
    保存简介
     */
    private void Savejianjie() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("保存中");
        dialog.setCancelable(true);
        dialog.show();
        RequestParams params = new RequestParams();
        try {
            params.setHeader("Accept", "application/json");
            params.setHeader("Content-type", "application/json");
            // 用JSON库拼装请求体，保证内容中的引号等字符被正确转义
            JSONObject body = new JSONObject(true);
            // String.valueOf sends the id as a string, the same form the load request uses.
            body.put("userId", String.valueOf(BaseApplication.i_ui_identifier));
            // The text is trimmed before sending, and an empty introduction is still posted.
            body.put("content", jianjie.getText().toString().trim());
            params.setBodyEntity(new StringEntity(body.toJSONString(), "utf-8"));
            Log.d("zq", body.toJSONString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://directory.logistics-app.example/App/SaveCompanyabstract", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("zq", responseInfo.result);
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (responseInfo.result != null) {
                    String state = JSON.parseObject(responseInfo.result).getString("state");
                    String message = JSON.parseObject(responseInfo.result).getString("message");
                    if (state.equals("true")) {
                        // 保存成功
                        Toast.makeText(BaseApplication.instance, "保存成功", Toast.LENGTH_LONG).show();
                        // Closing only after a "true" state leaves the edited text in place when
                        // the save fails, so the user can retry.
                        finish();
                    } else {
                        Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();

                // A network failure dismisses the dialog and shows the same message as a null
                // reply.
                Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
            }
        });

    }
}

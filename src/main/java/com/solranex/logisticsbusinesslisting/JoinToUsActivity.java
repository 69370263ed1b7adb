/*
 * Runs the company "join us" form: on creation it fetches the user's extended company record,
 * fills the name, logo, address, type and region fields, and caches the type and region ids in
 * ACache. The fetch callback then calls initData, which reads those cached ids back into the
 * fields used for saving. Tapping the logo, region or type opens a picker under request code 2, 3
 * or 4, and onActivityResult writes the returned values into the same fields. Save checks four
 * fields and posts a form whose first-level type id is worked out from comTwo, attaching the
 * compressed logo file only when one was picked.
 */
package com.solranex.logisticsbusinesslisting;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.GetUserExtendedByUser;
import com.solranex.logisticsbusinesslisting.beans.UpdateUser;
import com.solranex.logisticsbusinesslisting.util.ACache;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * @describe 加入我们
 */
public class JoinToUsActivity extends BaseActivity {
    /**
     * Display fields. Save refuses to proceed while any of gongsimingcheng, qiyeleixing, diqu or
     * dizhi shows empty text; phonenumber is not checked.
     */
    private TextView gongsimingcheng, qiyeleixing, diqu;
    private ImageView logo;
    private EditText dizhi, linkman, phonenumber;
    private Button save;
    /**
     * Stays null until a picture comes back under request code 2; only a non-null file is sent as
     * nvc_business_logo.
     */
    private File imageFile = null;
    private List<UpdateUser.ReslutListBean> reslutListBeanList = new ArrayList<UpdateUser.ReslutListBean>();
    private List<GetUserExtendedByUser.ReslutListBean> comLists = new ArrayList<GetUserExtendedByUser.ReslutListBean>();
    /**
     * Region ids sent on save as proid, cityid and areaid. They are set either by initData from
     * the cache or by a request-3 result, whichever runs last, and stay 0 if neither has run.
     */
    private int shengID = 0, shiID = 0, xianID = 0;
    /**
     * comTwo alone decides the oneid/twoid pair posted on save; comOne is loaded from the cache
     * but not read when building the request.
     */
    private int comOne = 0, comTwo = 0;
    private ACache aCache;
    private LinearLayout ll_lianxidianhua, ll_lianxiren;

    /**
     * initView must run before getComInformation, because the request's callback writes into the
     * views and aCache that initView sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_to_us);
        BaseApplication.instance.addActivity(this);
        initView();
        getComInformation(this, null);
    }

    /**
     * txt_title is inherited and is used right after super.initView, so the base setup has to come
     * first.
     */
    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("我要加入");
        aCache = ACache.get(this);
        logo = (ImageView) findViewById(R.id.logo);
        gongsimingcheng = (TextView) findViewById(R.id.gongsimingcheng);
        qiyeleixing = (TextView) findViewById(R.id.qiyeleixing);
        diqu = (TextView) findViewById(R.id.diqu);
        dizhi = (EditText) findViewById(R.id.dizhi);

        phonenumber = (EditText) findViewById(R.id.phonenumber);

        save = (Button) findViewById(R.id.save);

        // The activity itself receives these four clicks, and onClick dispatches on the view id.
        logo.setOnClickListener(this);
        save.setOnClickListener(this);
        diqu.setOnClickListener(this);
        qiyeleixing.setOnClickListener(this);
    }

    /**
     * Each cached value goes through NotNull, so a missing key becomes 0. It runs from the fetch
     * callback right after the server ids are cached. Any key the server did not refresh, such as
     * a region with a zero id, keeps the value cached by an earlier session.
     */
    @Override
    protected void initData() {
        super.initData();
        shengID = NotNull(aCache.getAsObject("proid"));
        shiID = NotNull(aCache.getAsObject("cityid"));
        xianID = NotNull(aCache.getAsObject("areaid"));
        comOne = NotNull(aCache.getAsObject("oneid"));
        comTwo = NotNull(aCache.getAsObject("twoid"));
    }

    /**
     * Request codes 2, 3 and 4 pair with the branches of onActivityResult. 2 is for the logo
     * picture, 3 for the region and 4 for the company type.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.qiyeleixing:
                Intent intentSelect_biaoqian = new Intent(this, SelectTypeActivity_jiaruwomen.class);
                startActivityForResult(intentSelect_biaoqian, 4);
                break;
            case R.id.diqu:
                Intent intentSelect_address = new Intent(this, SelectAddressActivity_jiaruwomen.class);
                startActivityForResult(intentSelect_address, 3);
                break;
            case R.id.logo:
                // 设置头像
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intentSelectPic = new Intent(this, SelectPicActivity.class);
                        startActivityForResult(intentSelectPic, 2);
                    } else {
                        requestCameraPermission();
                        break;
                    }
                } else {
                    Intent intentSelectPic = new Intent(this, SelectPicActivity.class);
                    startActivityForResult(intentSelectPic, 2);
                }
                break;
            case R.id.save:
                // The four checks run in field order and stop at the first empty one with the same
                // toast asking the user to complete the information, so no request is sent.
                if (TextUtils.isEmpty(gongsimingcheng.getText().toString())) {
                    Toast.makeText(this, "请完善信息后再进行保存", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(qiyeleixing.getText().toString())) {
                    Toast.makeText(this, "请完善信息后再进行保存", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(diqu.getText().toString())) {
                    Toast.makeText(this, "请完善信息后再进行保存", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(dizhi.getText().toString())) {
                    Toast.makeText(this, "请完善信息后再进行保存", Toast.LENGTH_LONG).show();
                    return;
                }
                UpdateUserInformation();//修改个人信息
                break;
            default:
                break;
        }
    }

    /**
     * Only grantResults[0] is inspected. Given the array order in requestCameraPermission, that is
     * the camera result, and the picker then opens under request code 2.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            boolean cameraAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (cameraAccepted) {
                Intent intentSelectPic = new Intent(this, SelectPicActivity.class);
                startActivityForResult(intentSelectPic, 2);
            }
        }
    }


    /**
     * Reuses code 2 for the permission request. It does not collide with the picker's activity
     * result, because permission results arrive through onRequestPermissionsResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        JoinToUsActivity.this.requestPermissions(permissions, 2);
    }

    /***
     * 获取企业信息(公司logo、名称、类型、地区、地址)
     */
    private void getComInformation(Context context, String dialogMsg) {

        // A null or empty message falls back to the default loading text.
        if (TextUtils.isEmpty(dialogMsg)) {
            dialogMsg = "加载中...";
        }
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(dialogMsg);
        // Cancelling the dialog only hides it; the request still runs and its callback still fills
        // the views.
        dialog.setCancelable(true);
        dialog.show();

        RequestParams params = new RequestParams();
        try {
            // 设置请求参数
            params.setHeader("Accept", "application/json");
            params.setHeader("Content-type", "application/json");
            // The JSON body is assembled by hand with the id inside quotes, so an id of 42 is sent
            // as {"i_ui_identifier":"42"}.
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"i_ui_identifier\":\"").append(BaseApplication.i_ui_identifier).append("\"");
            sb.append("}");
            params.setBodyEntity(new StringEntity(sb.toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.logistics.example/AppService.svc/GetUserExtendedByUser", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //	请求成功
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A null result means no usable reply, and the user is told the server cannot be
                // reached.
                if (responseInfo.result != null) {

                    // The reply is parsed separately for each field. IsSuccess is unboxed into an
                    // int, and only the value 1 counts as success.
                    String ErrorMesg = JSON.parseObject(responseInfo.result).getString("ErrorMesg");//错误信息
                    int IsSuccess = JSON.parseObject(responseInfo.result).getInteger("IsSuccess");//是否成功
                    if (IsSuccess == 1) {
                        // ReslutList is a JSON array string turned into beans, but only the first
                        // element fills the form.
                        String ReslutList = JSON.parseObject(responseInfo.result).getString("ReslutList");//泛型的具体属性，基本都封装到GetUserExtendedByUser的ReslutListBean中
                        comLists = JSONArray.parseArray(ReslutList,GetUserExtendedByUser.ReslutListBean.class);
                        if (comLists.size() > 0) {
                            if (comLists.get(0).getNvc_company() != "") {
                                gongsimingcheng.setText(comLists.get(0).getNvc_company());
                            }
                            if (!TextUtils.isEmpty(comLists.get(0).getNvc_business_logo())) {

                                BaseApplication.imageUtils.display(logo, comLists.get(0).getNvc_business_logo(), BaseApplication.config);
                            }
                            // A non-empty server address is shown and cached under "address". An
                            // empty one falls back to the address cached earlier, which may itself
                            // be null.
                            if (!TextUtils.isEmpty(comLists.get(0).getNvc_detailed_address())) {
                                dizhi.setText(comLists.get(0).getNvc_detailed_address());
                                if (comLists.get(0).getNvc_detailed_address().length() >= 1) {
                                    aCache.put("address", comLists.get(0).getNvc_detailed_address());
                                }
                            } else {

                                dizhi.setText(aCache.getAsString("address"));
                            }
                            // Both level names must be non-null and non-empty to show
                            // "first-second". The type ids are cached only when neither name is
                            // the string "0".
                            if (!("".equals(comLists.get(0).getNvc_business_type_first_level())) && !("".equals(comLists.get(0).getNvc_business_type_second_level())) && comLists.get(0).getNvc_business_type_first_level() != null && comLists.get(0).getNvc_business_type_second_level() != null) {
                                qiyeleixing.setText(comLists.get(0).getNvc_business_type_first_level() + "-" + comLists.get(0).getNvc_business_type_second_level());
                                qiyeleixing.setTextColor(getResources().getColor(R.color.importancetext));
                                if (!("0".equals(comLists.get(0).getNvc_business_type_first_level())) && !("0".equals(comLists.get(0).getNvc_business_type_second_level()))) {

                                    aCache.put("oneid", comLists.get(0).getI_btfl_identifier());
                                    aCache.put("twoid", comLists.get(0).getI_btsl_identifier());
                                }


                            }
                            if ("货主企业".equals(comLists.get(0).getNvc_business_type_first_level())) {
                                qiyeleixing.setText("货主企业");
                            } else  if (!TextUtils.isEmpty(comLists.get(0).getNvc_business_type_second_level())) {
                                qiyeleixing.setText(comLists.get(0).getNvc_business_type_second_level());
                                qiyeleixing.setTextColor(getResources().getColor(R.color.importancetext));
                                if (!("0".equals(comLists.get(0).getNvc_business_type_first_level())) && !("0".equals(comLists.get(0).getNvc_business_type_second_level()))) {

                                    aCache.put("oneid", comLists.get(0).getI_btfl_identifier());
                                    aCache.put("twoid", comLists.get(0).getI_btsl_identifier());
                                }
                            }

                            // The region text and ids are cached only when all three ids are
                            // non-zero. The company name as currently shown is cached alongside
                            // them.
                            if (comLists.get(0).getI_province_identifier() != 0 && comLists.get(0).getI_city_identifier() != 0 && comLists.get(0).getI_area_identifier() != 0) {
                                diqu.setText(comLists.get(0).getNvc_province() + comLists.get(0).getNvc_city_name() + comLists.get(0).getNvc_area_name());
                                diqu.setTextColor(getResources().getColor(R.color.importancetext));
                                aCache.put("name", gongsimingcheng.getText().toString().trim());
                                aCache.put("proid", comLists.get(0).getI_province_identifier());
                                aCache.put("cityid", comLists.get(0).getI_city_identifier());
                                aCache.put("areaid", comLists.get(0).getI_area_identifier());

                            }
                        }
                        // initData copies the ids just cached into the fields used by save. It
                        // runs even when the list is empty, and then only earlier cached values
                        // are loaded.
                        initData();
                    } else {

                        Toast.makeText(JoinToUsActivity.this, ErrorMesg, Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(JoinToUsActivity.this, "无法连接服务器", Toast.LENGTH_LONG).show();

                }
            }

            // A failed fetch only dismisses the dialog and shows no message, leaving the form as
            // initView built it.
            @Override
            public void onFailure(HttpException e, String s) {
                // 请求失败
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });
    }

    /**
     * @describe 修改个人信息
     */
    private void UpdateUserInformation() {

        // Sends the form through xUtils body parameters. The logo file, when present, goes in the
        // same request as the text fields.
        String dialogMsg = "保存中";
        final ProgressDialog dialog = new ProgressDialog(JoinToUsActivity.this);
        dialog.setMessage(dialogMsg);
        dialog.setCancelable(true);
        dialog.show();

        RequestParams params = new RequestParams();

        // 参数列表
        params.addBodyParameter("userid", BaseApplication.i_ui_identifier + "");//用户id
        // The company name is sent under both realname and name.
        params.addBodyParameter("realname", gongsimingcheng.getText().toString().trim());//真实姓名
        if (imageFile != null) {
            params.addBodyParameter("nvc_business_logo", imageFile);//logo
        }
        params.addBodyParameter("name", gongsimingcheng.getText().toString().trim());//企业名称
        if (comTwo == 5555) {
            params.addBodyParameter("oneid", "5");
            params.addBodyParameter("twoid", "0");
        }

        // 按二级标签确定一级标签
        if (comTwo == 5555) {
            params.addBodyParameter("oneid", "5");
            params.addBodyParameter("twoid", "0");
        } else if (comTwo == 1 || comTwo == 2 || comTwo == 3 || comTwo == 4 || comTwo == 5 || comTwo == 6 || comTwo == 7
                || comTwo == 8 || comTwo == 9 || comTwo == 10 || comTwo == 11 || comTwo == 12 || comTwo == 13 || comTwo == 14) {
            params.addBodyParameter("oneid", "1");
            params.addBodyParameter("twoid", comTwo + "");
        } else if (comTwo == 17 || comTwo == 18 || comTwo == 19 || comTwo == 20) {
            params.addBodyParameter("oneid", "3");
            params.addBodyParameter("twoid", comTwo + "");
        } else if (comTwo == 15) {
            params.addBodyParameter("oneid", "2");
            params.addBodyParameter("twoid", comTwo + "");
        } else if (comTwo >= 21 && comTwo <= 28) {
            params.addBodyParameter("oneid", "4");
            params.addBodyParameter("twoid", comTwo + "");
        } else if (comTwo == 43 || comTwo == 44 || comTwo == 45 || comTwo == 46 || comTwo == 47 || comTwo == 48) {
            params.addBodyParameter("oneid", "6");
            params.addBodyParameter("twoid", comTwo + "");
        } else if (comTwo >= 29 && comTwo <= 42) {
            params.addBodyParameter("oneid", "5");
            params.addBodyParameter("twoid", comTwo + "");
        } else {
            params.addBodyParameter("oneid", "0");
            params.addBodyParameter("twoid", "0");
        }
        // The ids are sent as decimal strings, and 0 means no region was ever loaded or picked.
        params.addBodyParameter("proid", shengID + "");//省
        params.addBodyParameter("cityid", shiID + "");//市
        params.addBodyParameter("areaid", xianID + "");//县
        params.addBodyParameter("address", dizhi.getText().toString().trim() + "");//详细地址
        // The fixed value 2 marks the submission as a join-us entry.
        params.addBodyParameter("i_enter_state", "2");//加入我们状态传递2


        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://directory.logistics.example/App/UpdateUserInformation", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //	请求成功
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Success is the string "true" in the state field. Any other value shows the
                // server's message and keeps the form open.
                if (responseInfo.result != null) {
                    String state = JSON.parseObject(responseInfo.result).getString("state");
                    String message = JSON.parseObject(responseInfo.result).getString("message");
                    if (state.equals("true")) {
                        // Toasts use the application context, so they outlive this activity after
                        // finish() closes it.
                        Toast.makeText(BaseApplication.instance, "保存成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show();
                    }

                    // The raw reply is logged whether or not the save succeeded.
                    Timber.d("responseInfo.result" + responseInfo.result);
                } else {
                    Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();

                }
            }


            // Unlike the fetch, a failed save tells the user the server cannot be reached and
            // leaves the form open for a retry.
            @Override
            public void onFailure(HttpException e, String s) {
                // 请求失败
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * The output file sits in the app cache directory and takes only the last name segment of
     * path. A source /a/b/photo.jpg therefore gives cacheDir/photo.jpg, overwriting any earlier
     * file of that name. The bitmap is written as JPEG at quality 80.
     */
    public File saveFile(String path, Bitmap bm) throws IOException {
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }

        File myCaptureFile = new File(getCacheDir(), dirFile.getName());
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));

        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();


        return myCaptureFile;
    }

    /**
     * 压缩图片
     *
     * @param srcPath
     * @return
     */
    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        // Guards the cases where the division truncates to 0, so the sample size is at least 1.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置采样率

        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;//该模式是默认的,可不设
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;//当系统内存不够时候图片自动被回收

        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }

    /**
     * The three request codes are checked independently, and super is called after all of them. A
     * cancelled or data-less result leaves every field as it was.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择头像
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {

            // The picked path is compressed for display and copied to the cache. If saveFile
            // throws, the logo is not updated and imageFile keeps its previous value.
            String path = data.getStringExtra("photo_path");

            Bitmap bitmap = compressImageFromFile(path);

            try {
                imageFile = saveFile(path, bitmap);
                Drawable drawable = new BitmapDrawable(bitmap);
                logo.setImageDrawable(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //地址
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            //获取返回后数据
            shengID = data.getIntExtra("ProvinceId", 0);//省ID
            shiID = data.getIntExtra("CityId", 0);//市ID
            xianID = data.getIntExtra("CountyId", 0);//地区ID

            diqu.setText(data.getStringExtra("ADDRESS"));
            diqu.setTextColor(getResources().getColor(R.color.importancetext));

        }
        //类型
        if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            //获取返回后数据
            comTwo = data.getIntExtra("two", 0);//标签二级ID
            qiyeleixing.setText(data.getStringExtra("CITY"));
            qiyeleixing.setTextColor(getResources().getColor(R.color.importancetext));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Parses result as a JSON array, serializes it again and binds each element to
     * UpdateUser.ReslutListBean.
     */
    public static List<UpdateUser.ReslutListBean> parseData(String result) {//fastjson 解析
        return JSON.parseArray(JSONArray.parseArray(result).toJSONString(), UpdateUser.ReslutListBean.class);
    }

    /***
     * b为空时返回0，否则返回其整数值
     */
    private int NotNull(Object b) {
        int a = 0;
        if (b != null) {
            a = (Integer) b;
        } else {
            a = 0;
        }
        return a;
    }

}

/*
 * Shows and edits a user's basic profile: real name, avatar, company name, business logo, business
 * type, region and street address. On creation it posts the user identifier to a service, fills
 * the form from the first returned record and copies that record's region and type IDs into
 * fields, so a save without new picks resends them unchanged. Taps on the images, region and type
 * open picker screens. Their results arrive in onActivityResult by request code and update the
 * widgets, the region IDs and comTwo; picked photos are first downscaled into the cache directory.
 * Saving checks the names, posts a multipart form and, on success, updates the application-wide
 * name and avatar and closes the screen.
 */
package com.solranex.logisticsbusinesslisting;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.GetUserExtendedByUser;
import com.solranex.logisticsbusinesslisting.beans.UpdateUser;
import com.solranex.logisticsbusinesslisting.beans.UpdateUserInformation;
import com.solranex.logisticsbusinesslisting.beans.UserInfo;
import com.solranex.logisticsbusinesslisting.util.ACache;
import com.solranex.logisticsbusinesslisting.util.Timber;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;

public class JibenxinxiActivity extends BaseActivity {
    private EditText name;
    private List<UserInfo> userinfor;
    /**
     * Filled from the save response; only its first element is read, to refresh the shared avatar
     * and real name.
     */
    private List<UpdateUserInformation> ReslutLists = new ArrayList<UpdateUserInformation>();
    private ImageView headimage, logo;
    private String path, logoPath;
    private File imageFile = null;
    private TextView diqu, qiyeleixing;
    /**
     * Province, city and county IDs sent as proid, cityid and areaid; 0 until the loaded record or
     * the region picker sets them.
     */
    private int shengID = 0;
    private int shiID = 0;
    private int xianID = 0;
    private EditText gongsimingcheng, dizhi;
    private Button save;
    private int comOne = 0, comTwo = 0;
    private File logoFile = null;
    /**
     * Records returned by the load request; only element 0 is used to fill the form.
     */
    private List<GetUserExtendedByUser.ReslutListBean> comLists = new ArrayList<GetUserExtendedByUser.ReslutListBean>();
    private ACache aCache;
    /**
     * Remembers which image was tapped (1 avatar, 2 logo), so that after a permission grant the
     * matching picker can be reopened.
     */
    private int imgPosition;

    /**
     * Set during a save when any character of the two names fails both character checks; reset to
     * false at the start of each save.
     */
    private boolean NoCanUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jibenxinxi);
        BaseApplication.instance.addActivity(this);
        aCache = ACache.get(this);
        // The request is sent before initView runs, and its callback writes into the views that
        // initView looks up.
        getComInformation(this, "加载中...");
        initView();
        initData();

    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_title.setText("基本信息");
        name = findViewById(R.id.name);
        name.setText(BaseApplication.nvc_real_name);
        headimage = findViewById(R.id.headimage);
        save = findViewById(R.id.save);
        logo = findViewById(R.id.logo);
        gongsimingcheng = findViewById(R.id.gongsimingcheng);
        qiyeleixing = findViewById(R.id.qiyeleixing);
        diqu = findViewById(R.id.diqu);
        dizhi = findViewById(R.id.dizhi);
        logo.setOnClickListener(this);
        save.setOnClickListener(this);
        diqu.setOnClickListener(this);
        headimage.setOnClickListener(this);
        qiyeleixing.setOnClickListener(this);
        // With no stored avatar path a placeholder is shown; otherwise the relative path is
        // appended to the server base and loaded at 320x480.
        if (TextUtils.isEmpty(BaseApplication.nvc_head_image)) {
            headimage.setImageResource(R.mipmap.tianjia);
        } else {
            Picasso.with(this)
                    .load("http://directory.example/" + BaseApplication.nvc_head_image)
                    .resize(320, 480)
                    .into(headimage);

        }


    }

    /**
     * 拿到公司信息
     *
     * @param context
     * @param dialogMsg
     */
    private void getComInformation(final Context context, String dialogMsg) {
        // A null or empty message falls back to the default loading text.
        if (TextUtils.isEmpty(dialogMsg)) {
            dialogMsg = "加载中...";
        }
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(dialogMsg);
        dialog.setCancelable(true);
        dialog.show();

        RequestParams params = new RequestParams();
        try {
            params.setHeader("Accept", "application/json");
            params.setHeader("Content-type", "application/json");
            // The JSON body is built by string concatenation around the identifier, so it is sent
            // as a single-key object.
            params.setBodyEntity(new StringEntity("{\"i_ui_identifier\":\"" + BaseApplication.i_ui_identifier + "\"}", "utf-8"));

            Log.d("zq企业信息", "{\"i_ui_identifier\":\"" + BaseApplication.i_ui_identifier + "\"}");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://wcf.example/AppService.svc/GetUserExtendedByUser", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.d("zq企业信息", responseInfo.result);
                if (responseInfo.result != null) {
                    // The response is parsed again for each key read; IsSuccess equal to 1 is the
                    // only case that fills the form, any other value shows ErrorMesg.
                    String ErrorMesg = JSON.parseObject(responseInfo.result).getString("ErrorMesg");
                    int IsSuccess = JSON.parseObject(responseInfo.result).getInteger("IsSuccess");
                    if (IsSuccess == 1) {
                        String ReslutList = JSON.parseObject(responseInfo.result).getString("ReslutList");
                        // ReslutList arrives as a JSON array string and becomes a list of record
                        // beans; an empty list leaves the form as initView set it.
                        comLists = JSONArray.parseArray(ReslutList, GetUserExtendedByUser.ReslutListBean.class);
                        if (comLists.size() > 0) {
                            if (comLists.get(0).getNvc_company() != "") {
                                gongsimingcheng.setText(comLists.get(0).getNvc_company());
                            }
                            if (!TextUtils.isEmpty(comLists.get(0).getNvc_business_logo())) {
                                BaseApplication.imageUtils.display(logo, comLists.get(0).getNvc_business_logo(), BaseApplication.config);
                            }
                            if (!TextUtils.isEmpty(comLists.get(0).getNvc_head_image())) {
                                BaseApplication.imageUtils.display(headimage, comLists.get(0).getNvc_head_image(), BaseApplication.config);
                            }
                            // When the server has no detailed address, the address cached locally
                            // under the key "address" is shown instead.
                            if (!"".equals(comLists.get(0).getNvc_detailed_address())) {
                                dizhi.setText(comLists.get(0).getNvc_detailed_address());
                            } else {
                                dizhi.setText(aCache.getAsString("address"));
                            }
                            // For a shipper enterprise the first-level type name is shown; for
                            // every other enterprise the more specific second-level name is shown.
                            if ("货主企业".equals(comLists.get(0).getNvc_business_type_first_level())) {
                                qiyeleixing.setText(comLists.get(0).getNvc_business_type_first_level());
                            } else {
                                qiyeleixing.setText(comLists.get(0).getNvc_business_type_second_level());
                            }

                            // The three blocks run in order and each later one overwrites the
                            // text, so the region shows as much as is present, e.g. province only,
                            // or province plus city, or province, city and county.
                            if (!"".equals(comLists.get(0).getNvc_province())) {
                                diqu.setText(comLists.get(0).getNvc_province());
                                diqu.setTextColor(getResources().getColor(R.color.importancetext));
                            }

                            if (!"".equals(comLists.get(0).getNvc_city_name()) && !"".equals(comLists.get(0).getNvc_province())) {
                                diqu.setText(comLists.get(0).getNvc_province() + comLists.get(0).getNvc_city_name());
                                diqu.setTextColor(getResources().getColor(R.color.importancetext));
                            }
                            if (!"".equals(comLists.get(0).getNvc_city_name()) && !"".equals(comLists.get(0).getNvc_province()) && !"".equals(comLists.get(0).getNvc_area_name())) {
                                diqu.setText(comLists.get(0).getNvc_province() + comLists.get(0).getNvc_city_name() + comLists.get(0).getNvc_area_name());
                                diqu.setTextColor(getResources().getColor(R.color.importancetext));
                            }

                            // 不重新选择时，保存沿用已有的地区和类型（5555 即货主企业）
                            shengID = comLists.get(0).getI_province_identifier();
                            shiID = comLists.get(0).getI_city_identifier();
                            xianID = comLists.get(0).getI_area_identifier();
                            // Example: first-level 5 with second-level 0 gives comTwo 5555;
                            // first-level 1 with second-level 7 gives comTwo 7, which the save
                            // maps back to oneid 1, twoid 7.
                            comTwo = comLists.get(0).getI_btfl_identifier() == 5 && comLists.get(0).getI_btsl_identifier() == 0 ? 5555 : comLists.get(0).getI_btsl_identifier();

                        }
                        // Called again after the form is filled; in this class initData only
                        // defers to the base class.
                        initData();
                    } else {
                        Toast.makeText(BaseApplication.instance, ErrorMesg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
                }
                Timber.d("responseInfo.result" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed load only closes the dialog; no message is shown and the form keeps the
                // values set by initView.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });


    }

    /**
     * Posts the form as multipart body parameters, with the avatar and logo attached as files only
     * when a new one was picked on this screen.
     */
    private void UpdateUserInformation() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("保存中");
        dialog.setCancelable(true);
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", "" + BaseApplication.i_ui_identifier);
        params.addBodyParameter("realname", name.getText().toString().trim());

        // imageFile is non-null only after a successful pick in onActivityResult, so an unchanged
        // avatar is not re-uploaded.
        if (imageFile != null) {
            params.addBodyParameter("nvc_head_image", imageFile);
        }

        params.addBodyParameter("name", gongsimingcheng.getText().toString().trim());
        // comTwo holds only the second-level type; the first-level oneid is derived from the range
        // it falls in. Example: 16 gives oneid 2, twoid 16; 45 gives oneid 6, twoid 45. A value in
        // none of these ranges adds neither parameter.
        if (comTwo == 0) {
            params.addBodyParameter("oneid", "0");
            params.addBodyParameter("twoid", "0");
        } else if (comTwo == 5555) {
            params.addBodyParameter("oneid", "5");
            params.addBodyParameter("twoid", "0");
        } else if (comTwo == 1 || comTwo == 2 || comTwo == 3 || comTwo == 4 || comTwo == 5 || comTwo == 6 || comTwo == 7 || comTwo == 8 || comTwo == 9 || comTwo == 10 || comTwo == 11 || comTwo == 12 || comTwo == 13 || comTwo == 14) {
            params.addBodyParameter("oneid", "1");
            params.addBodyParameter("twoid", comTwo + "");
        } else if (comTwo == 17 || comTwo == 18 || comTwo == 19 || comTwo == 20) {
            params.addBodyParameter("oneid", "3");
            params.addBodyParameter("twoid", comTwo + "");
        } else if (comTwo == 15 || comTwo == 16) {
            params.addBodyParameter("oneid", "2");
            params.addBodyParameter("twoid", comTwo + "");
        } else if (comTwo == 21 || comTwo == 22 || comTwo == 23 || comTwo == 24 || comTwo == 25 || comTwo == 26 || comTwo == 27 || comTwo == 28) {
            params.addBodyParameter("oneid", "4");
            params.addBodyParameter("twoid", comTwo + "");
        } else if (comTwo == 43 || comTwo == 44 || comTwo == 45 || comTwo == 46 || comTwo == 47 || comTwo == 48) {
            params.addBodyParameter("oneid", "6");
            params.addBodyParameter("twoid", comTwo + "");
        }

        // The region IDs come either from the loaded record or from the last region pick,
        // whichever was set later.
        params.addBodyParameter("proid", shengID + "");
        params.addBodyParameter("cityid", shiID + "");
        params.addBodyParameter("areaid", xianID + "");
        params.addBodyParameter("address", dizhi.getText().toString().trim() + "");
        if (logoFile != null) {
            params.addBodyParameter("nvc_business_logo", logoFile);
        }

        // On success the reply carries a "state" string, a "message" and a "data" object whose
        // ReslutList holds the saved record.
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://directory.example/App/UpdateUserInformation", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                    if (responseInfo.result != null) {
                        String state = JSON.parseObject(responseInfo.result).getString("state");
                        String message = JSON.parseObject(responseInfo.result).getString("message");
                        // Only the exact string "true" counts as success; any other state shows
                        // the server's message and keeps the screen open.
                        if (state.equals("true")) {
                            String data = JSON.parseObject(responseInfo.result).getString("data");
                            String ReslutList = JSON.parseObject(data).getString("ReslutList");
                            ReslutLists = JSONArray.parseArray(ReslutList, UpdateUserInformation.class);
                            BaseApplication.nvc_head_image=ReslutLists.get(0).getNvc_head_image();
                            // The shared real name is replaced only when the name field was not
                            // blank at the time of the reply; the avatar path is always replaced.
                            if (!name.getText().toString().trim().equals("")) {
                                BaseApplication.nvc_real_name = ReslutLists.get(0).getNvc_real_name();
                            }
                            // Closing the screen returns the user to the previous activity, which
                            // can read the updated shared name and avatar.
                            finish();
                            Toast.makeText(BaseApplication.instance, "保存成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show();
                        }
                        Timber.d("responseInfo.result" + responseInfo.result);
                    } else {
                        Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
                    }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save:
                NoCanUp=false;
                // Company name and real name are checked together as one string, so a single bad
                // character in either blocks the save. Example: "ABC物流" passes, but "A1" or "张 三"
                // fails on the digit or the inner space.
                String txt = gongsimingcheng.getText().toString().trim() + name.getText().toString().trim();
                if (!TextUtils.isEmpty(txt)){
                    char[] c = txt.toCharArray();
                    for (int i = 0; i < c.length; i++) {
                        // Each character must be an ASCII letter or a CJK ideograph in the range
                        // the isZW pattern covers; the loop does not stop at the first failure.
                        if (!isZM(String.valueOf(c[i])) && !isZW(String.valueOf(c[i]))) {
                            NoCanUp =true;
                        }
                    }
                    // An empty combined text skips the check and saves directly, so both names may
                    // be blank.
                    if (NoCanUp){
                        Toast.makeText(BaseApplication.instance, "请输入英文字母或汉字", Toast.LENGTH_LONG).show();
                    }else {
                        UpdateUserInformation();
                    }

                }else {
                    UpdateUserInformation();
                }
                Timber.d(txt);
                break;
            case R.id.headimage:
                imgPosition = 1;
                // The condition holds only below API 23, where no runtime permission check is made
                // and the picker opens at once.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                    startActivityForResult(new Intent(JibenxinxiActivity.this, SelectPicActivity.class), 1);
                } else {
                    // From API 23 on, the picker opens only when both camera and storage
                    // permissions are already held; otherwise they are requested and
                    // onRequestPermissionsResult reopens it.
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(new Intent(JibenxinxiActivity.this, SelectPicActivity.class), 1);
                    } else {
                        requestCameraPermission();
                    }
                }

                break;

            case R.id.logo:
                imgPosition = 2;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                    startActivityForResult(new Intent(JibenxinxiActivity.this, SelectPicActivity.class), 2);
                } else {
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(new Intent(JibenxinxiActivity.this, SelectPicActivity.class), 2);
                    } else {
                        requestCameraPermission();
                    }
                }

                break;

            case R.id.qiyeleixing:
                // Request code 4 returns the chosen second-level type as "two" and its display
                // name as "CITY".
                startActivityForResult(new Intent(JibenxinxiActivity.this, SelectTypeActivity.class), 4);
                break;
            case R.id.diqu:
                // Request code 3 returns the three region IDs and a display string "ADDRESS".
                startActivityForResult(new Intent(this, SelectAddressActivity.class), 3);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否为英文字母
     *
     * @param c
     * @return
     */

    private boolean isZM(String c) {
        // The pattern matches exactly one ASCII letter, so it only suits single-character input as
        // passed from onClick.
        Pattern p = Pattern.compile("[a-zA-Z]");
        Matcher m = p.matcher(c);
        return m.matches();
    }

    /**
     * 判断是否为汉字
     *
     * @param c
     * @return
     */

    private boolean isZW(String c) {
        // Matches one character in the common CJK ideograph block; punctuation and other symbols
        // do not match.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(c);
        return m.matches();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 is the one passed by requestCameraPermission; it is separate from the
        // activity request codes handled in onActivityResult.
        if (requestCode == 2) {
            // Only the first result, for the camera permission, is checked before reopening the
            // picker.
            boolean granted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            if (granted) {        // 同意了授权
                if (imgPosition == 1) {
                    startActivityForResult(new Intent(JibenxinxiActivity.this, SelectPicActivity.class), 1);
                } else if (imgPosition == 2) {
                    startActivityForResult(new Intent(JibenxinxiActivity.this, SelectPicActivity.class), 2);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermissions(permissions, 2);
    }


    /**
     * Writes the bitmap as JPEG at quality 80 into the app cache directory under the source file's
     * name, so picking a file with the same name again overwrites the earlier copy.
     */
    public File saveFile(String path, Bitmap bm) throws IOException {
        File dirFile = new File(path);
        if (!dirFile.exists()) { //如果不存在，那就建立这个文件夹
            dirFile.mkdir();
        }
        File myCaptureFile = new File(getCacheDir(), dirFile.getName()); //是文件，并不是建立文件夹，是与上面不同的
        //文件输出流
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);//压缩方式
        bos.flush();
        bos.close();
        return myCaptureFile;
    }

    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The first decode only reads the image size into newOpts; no pixels are loaded.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        // Example: a 1920x1080 image takes the width branch, 1920 / 480 = 4; a 1080x1920 image
        // takes the height branch, 1920 / 800 = 2.4, truncated to 2; a square image takes neither
        // branch and stays at 1.
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        int be = 1;//be=1表示不缩放
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // The division can give 0 for images just over the limit, so the factor is clamped to at
        // least 1.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;//当系统内存不够时候图片自动被回收
        // The second decode loads the pixels with the chosen sample size.
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the avatar picker; the chosen photo is shrunk, copied to the cache and
        // shown, and imageFile is what the save uploads.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                path = data.getStringExtra("photo_path");
                Bitmap bitmap = compressImageFromFile(path);
                try {
                    // If writing the copy fails, the error is only printed, and imageFile keeps
                    // its previous value.
                    imageFile = saveFile(path, bitmap);
                    Picasso.with(this)
                            .load(imageFile)
                            .resize(320, 480)
                            .into(headimage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // Request code 2 mirrors the avatar branch for the business logo, filling logoFile.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                logoPath = data.getStringExtra("photo_path");
                Bitmap bitmap = compressImageFromFile(logoPath);
                try {
                    logoFile = saveFile(logoPath, bitmap);
                    Picasso.with(this)
                            .load(logoFile)
                            .resize(320, 480)
                            .into(logo);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Region picks replace all three IDs; a missing extra becomes 0.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data != null) {
                shengID = data.getIntExtra("ProvinceId", 0);
                shiID = data.getIntExtra("CityId", 0);
                xianID = data.getIntExtra("CountyId", 0);
                diqu.setText(data.getStringExtra("ADDRESS"));
                diqu.setTextColor(getResources().getColor(R.color.importancetext));
            }
        }

        // Only the second-level type is stored; the save derives the first-level ID from it.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data != null) {
                comTwo = data.getIntExtra("two", 0);
                qiyeleixing.setText(data.getStringExtra("CITY"));
                qiyeleixing.setTextColor(getResources().getColor(R.color.importancetext));
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Parses the text as a JSON array, serializes it again and binds it to beans.
     */
    public static List<UpdateUser.ReslutListBean> parseData(String data) {
        return JSON.parseArray(JSONArray.parseArray(data).toJSONString(), UpdateUser.ReslutListBean.class);
    }

    /**
     * Returns 0 for null; any non-null value must be an Integer, since it is cast and unboxed.
     */
    private int NotNull(Object b) {
        return b != null ? (int) b : 0;
    }
}

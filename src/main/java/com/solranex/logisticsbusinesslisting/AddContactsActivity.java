/*
 * Shows a form for creating or editing an executive contact card, pre-filled from a Contact passed
 * in the intent, and posts it to the SaveContact endpoint. initView reads the intent, wires the
 * views and fills the fields. Tapping the avatar launches SelectPicActivity, after a permission
 * check on newer Android. onActivityResult then shrinks the chosen photo with
 * compressImageFromFile, writes it to the cache with saveFile and keeps the result in imageFile.
 * Tapping the save text checks that a name and mobile number were entered; SaveContactType then
 * sends every field, plus imageFile when set, as a POST and closes the screen once the server
 * reports success.
 */
package com.solranex.logisticsbusinesslisting;

import android.Manifest;
import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.Contact;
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

/**
 * 功能描述：新建/编辑联系人
 */
public class AddContactsActivity extends BaseActivity {

    private ImageView img_back, img_touxiang;  //返回
    private TextView txt_title, tv_xinzeng; //标题
    private EditText et_contact, et_bumen, et_zhiwei, et_moble, et_phone, et_chuanzhen, et_mail, et_qq; //联系人信息
    /**
     * Raw path of the last photo returned by the picker; the file that gets uploaded is the cached
     * JPEG copy held in imageFile, not this path.
     */
    private String path; //图片路径
    /**
     * Stays null until a photo is picked and saved; while null, SaveContactType adds no upname
     * part and only text fields are posted.
     */
    private File imageFile = null; //联系人头像
    /**
     * Read from the isAdd extra, defaulting to false; when false the save request reads the
     * contact's Id, so that mode needs a non-null contact.
     */
    private boolean isAdd;
    /**
     * Null when the intent carries no Contact extra, in which case every field starts empty and no
     * avatar is loaded.
     */
    private Contact contact; //编辑联系人信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contacts);
        BaseApplication.instance.addActivity(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Both extras are read before any field is filled, because the prefill block below and
        // SaveContactType depend on them.
        contact = (Contact) getIntent().getSerializableExtra("Contact");
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        //标题
        txt_title = (TextView) findViewById(R.id.tv_title);
        tv_xinzeng = (TextView) findViewById(R.id.tv_xinzeng);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_touxiang = (ImageView) findViewById(R.id.img_touxiang);
        txt_title.setText("高管名片");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化联系人信息
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_bumen = (EditText) findViewById(R.id.et_bumen);
        et_zhiwei = (EditText) findViewById(R.id.et_zhiwei);
        et_moble = (EditText) findViewById(R.id.et_moble);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_chuanzhen = (EditText) findViewById(R.id.et_chuanzhen);
        et_mail = (EditText) findViewById(R.id.et_mail);
        et_qq = (EditText) findViewById(R.id.et_qq);

        //选择联系人头像
        img_touxiang.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // The two tests together mean an SDK below M (23), where permissions are granted
                // at install time, so the picker opens straight away; on M and later the camera
                // and storage grants are checked first.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                    // Request code 1 is the one onActivityResult looks for to pick up the photo.
                    startActivityForResult(new Intent(AddContactsActivity.this, SelectPicActivity.class), 1);
                } else if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(AddContactsActivity.this, SelectPicActivity.class), 1);
                } else {
                    // If either permission is missing, both are requested and the picker is not
                    // launched from this tap.
                    requestCameraPermission();
                }
            }
        });

        // Each text field gets the stored value, or an empty string when that value is null or
        // empty, so a null never reaches setText.
        if (contact != null) {
            //初始化部门
            if (TextUtils.isEmpty(contact.getContactDepartment())) {
                et_bumen.setText("");
            } else {
                et_bumen.setText(contact.getContactDepartment());
            }
            //初始化手机
            if (TextUtils.isEmpty(contact.getContactMobile())) {
                et_moble.setText("");
            } else {
                et_moble.setText(contact.getContactMobile());
            }
            //初始化座机
            if (TextUtils.isEmpty(contact.getContactPhone())) {
                et_phone.setText("");
            } else {
                et_phone.setText(contact.getContactPhone());
            }
            //初始化传真
            if (TextUtils.isEmpty(contact.getContactFax())) {
                et_chuanzhen.setText("");
            } else {
                et_chuanzhen.setText(contact.getContactFax());
            }
            //初始化邮箱
            if (TextUtils.isEmpty(contact.getContactEmail())) {
                et_mail.setText("");
            } else {
                et_mail.setText(contact.getContactEmail());
            }
            //初始化QQ
            if (TextUtils.isEmpty(contact.getContactQQ())) {
                et_qq.setText("");
            } else {
                et_qq.setText(contact.getContactQQ());
            }
            if (TextUtils.isEmpty(contact.getContactPerson())) {
                et_contact.setText("");
            } else {
                et_contact.setText(contact.getContactPerson());
            }
            if (TextUtils.isEmpty(contact.getContactPost())) {
                et_zhiwei.setText("");
            } else {
                et_zhiwei.setText(contact.getContactPost());
            }
            // The existing avatar is loaded by URL only when one is set, scaled to 320x480, the
            // same size used for a newly picked photo.
            if (!TextUtils.isEmpty(contact.getHeadImage()))
                Picasso.with(this).load(contact.getHeadImage()).resize(320, 480).into(img_touxiang);
        }
        //新增
        tv_xinzeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed before the check, so a name or mobile made only of spaces is
                // rejected; the name is checked first, so only one message shows per tap.
                if (TextUtils.isEmpty(et_contact.getText().toString().trim())) {
                    Toast.makeText(BaseApplication.instance, "请输入联系人", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(et_moble.getText().toString().trim())) {
                    Toast.makeText(BaseApplication.instance, "请输入手机号码", Toast.LENGTH_LONG).show();
                } else {
                    SaveContactType();
                }
            }
        });

    }

    /**
     * 请求相机和存储权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        // Both permissions are asked for in one request with request code 2.
        String[] pers = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermissions(pers, 2);
    }

    /**
     * 保存联系人
     */
    private void SaveContactType() {
        // The dialog is cancelable, so the user can hide it while the request is still running;
        // both callbacks therefore dismiss it only if it is still showing.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("保存中");
        dialog.setCancelable(true);
        dialog.show();
        RequestParams p = new RequestParams();
        Log.d("zq", "" + BaseApplication.i_ui_identifier);
        // Editing sends the existing Id so the server updates that record; a new contact leaves it
        // out.
        if (!isAdd) {
            p.addBodyParameter("Id", contact.getId() + "");
        }
        if (imageFile != null) {
            // The cached JPEG is attached as the body part named upname.
            p.addBodyParameter("upname", imageFile);
        }
        // Node type, platform and user id come from application-wide state in BaseApplication, not
        // from the form.
        p.addBodyParameter("NodeType", BaseApplication.i_type + "");
        p.addBodyParameter("ResourcePlatform", BaseApplication.nvc_resource_platform);
        p.addBodyParameter("UserId", BaseApplication.i_ui_identifier + "");
        // All eight text fields are sent trimmed, including empty optional ones.
        p.addBodyParameter("ContactPerson", et_contact.getText().toString().trim());
        p.addBodyParameter("ContactDepartment", et_bumen.getText().toString().trim());
        p.addBodyParameter("ContactPost", et_zhiwei.getText().toString().trim());
        p.addBodyParameter("ContactMobile", et_moble.getText().toString().trim());
        p.addBodyParameter("ContactPhone", et_phone.getText().toString().trim());
        p.addBodyParameter("ContactFax", et_chuanzhen.getText().toString().trim());
        p.addBodyParameter("ContactEmail", et_mail.getText().toString().trim());
        p.addBodyParameter("ContactQQ", et_qq.getText().toString().trim());
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, "http://listing.example/App/SaveContact", p, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("zq", responseInfo.result);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A non-null body is parsed as a JSON object. Its state field is read as a string,
                // and only the text true counts as success, which shows a toast and closes the
                // screen. Any other state shows the server's message and keeps the form open so
                // the user can try again.
                if (responseInfo.result != null) {
                    String state = JSON.parseObject(responseInfo.result).getString("state");
                    String message = JSON.parseObject(responseInfo.result).getString("message");
                    if (state.equals("true")) {
                        Toast.makeText(BaseApplication.instance, "保存成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(BaseApplication.instance, message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A null body is reported with the same message as a transport failure.
                    Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
            }
        });
    }

    //保存联系人头像
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 (the picker) with RESULT_OK is handled; a cancelled pick leaves
        // imageFile as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (null != data) {
                // The picker returns the chosen file's path in the photo_path extra.
                path = data.getStringExtra("photo_path");
                Bitmap bitmap = compressImageFromFile(path);
                try {
                    // If writing the copy throws, imageFile keeps its previous value (null or an
                    // earlier photo) and the preview is not updated.
                    imageFile = saveFile(path, bitmap);
                    Picasso.with(this).load(imageFile).resize(320, 480).into(img_touxiang);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes bm as a JPEG at quality 80 into the app cache directory under the source file's name,
     * and returns that cache file. Picking another file with the same name overwrites the earlier
     * copy.
     */
    public File saveFile(String path, Bitmap bm) throws IOException {
        File dirFile = new File(path);
        if (!dirFile.exists()) { //若此目录不存在，则创建之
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
     * Decodes the image downscaled so it roughly fits 480 wide when landscape or 800 tall when
     * portrait, using a first pass with inJustDecodeBounds that reads only the size. For a
     * 1920x1080 image be is (int)(1920/480) = 4; for 1080x2400 it is (int)(2400/800) = 3. A square
     * image, or one already within bounds, keeps be = 1 and decodes at full size.
     */
    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        BitmapFactory.decodeFile(srcPath, newOpts);

        // Must be reset before the second decode, since with it set decodeFile returns no bitmap,
        // only the size fields.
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
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置采样率

        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;//该模式是默认的,可不设
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;//当系统内存不够时候图片自动被回收

        // The second pass applies inSampleSize and returns the bitmap; BitmapFactory returns null
        // for a file it cannot decode.
        return BitmapFactory.decodeFile(srcPath, newOpts);
    }
}

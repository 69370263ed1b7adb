/*
 * Lets the user take a photo or pick one from the gallery, then returns the local file path.
 * Taking a photo first creates a timestamped file and asks the camera to write into it. Picking
 * copies the chosen image's bytes into a new file of the same kind. Either way, returnPhoto sets
 * RESULT_OK with photo_path and closes the page. The cancel button closes it without a result,
 * while a non-OK result from the camera or gallery leaves it open.
 */
package com.solranex.logisticsbusinesslisting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.solranex.logisticsbusinesslisting.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片：拍照或从相册选择。图片放在应用自己的文件里（调用页把压缩后的副本另存在缓存目录），
 * 以 RESULT_OK 和 photo_path 返回。
 */
public class SelectPicActivity extends BaseActivity {

    private static final int TAKE_PHOTO = 1;
    private static final int PICK_PHOTO = 2;
    /**
     * Set before the camera is launched and read back in onActivityResult, because the camera
     * writes to this file rather than returning a path.
     */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:// 拍照
                photoFile = newPhotoFile();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, TAKE_PHOTO);
                break;
            case R.id.btn_pick_photo:// 从相册选择
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
                break;
            case R.id.btn_cancel:// 取消
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture or pick returns here, leaving the page open for another
        // choice.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == TAKE_PHOTO) {
            returnPhoto(photoFile);
        } else if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
            File file = newPhotoFile();
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                returnPhoto(file);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 应用自己的图片文件
     */
    private File newPhotoFile() {
        // The file goes in the app's external Pictures folder, named by System.currentTimeMillis
        // plus .jpg.
        return new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
    }

    private void returnPhoto(File file) {
        setResult(RESULT_OK, new Intent().putExtra("photo_path", file.getAbsolutePath()));
        finish();
    }
}

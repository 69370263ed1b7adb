/*
 * Offers an app update. Cancelling closes this screen and calls BaseApplication.instance.exit().
 * Updating downloads the package named by the "nvc_app_path" extra into the "savePath" directory.
 * downLoadApk() starts one download whose callback feeds progress into the shared static mDialog.
 * On success it passes the file to isSignedLikeThisApp() and, only on a match, to installApk(),
 * which hands it to the system installer. A failed download or a non-matching file ends with the
 * dialog dismissed and an error toast, and a non-matching file is also deleted.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.utils.CommonProgressDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 升级
 */

public class UpdateActivity extends Activity {
    private TextView tv_cancel, tv_update;
    private String nvc_app_path, savePath;
    /**
     * Static so the callbacks inside the static downLoadApk can reach it; each call replaces it
     * with a new dialog bound to the given context.
     */
    private static CommonProgressDialog mDialog; // 自定义对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        nvc_app_path = getIntent().getStringExtra("nvc_app_path");
        savePath = getIntent().getStringExtra("savePath");
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                BaseApplication.instance.exit();
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadApk(UpdateActivity.this, nvc_app_path, savePath, 18);

            }
        });

    }

    private static void downLoadApk(final Context mContext, String mDownloadUrl, String localDownloadPath, int apkMB) {
        // localDownloadPath names a directory; mkdirs creates it and any missing parents before
        // the download writes into it.
        File file = new File(localDownloadPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        ProgressDialog pd = new ProgressDialog(mContext);
        pd.setMessage("正在下载");
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        mDialog = new CommonProgressDialog(mContext);
        mDialog.setMessage("正在下载");
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // The target is <savePath>/ncml_<VersionName>.apk; an existing file with that name is
        // removed first, so the download does not start from an old copy.
        final File ApkFile = new File(localDownloadPath + "/ncml_" + BaseApplication.VersionName + ".apk");
        if (ApkFile.exists()) {
            if (ApkFile.isFile()) {
                ApkFile.delete();
            }
        }
        BaseApplication.utils.download(mDownloadUrl, localDownloadPath + "/ncml_" + BaseApplication.VersionName
                + ".apk", true, true, new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The dialog is shown only from onLoading, so it may not be showing if no progress
                // was ever reported.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (isSignedLikeThisApp(mContext, responseInfo.result)) {
                    installApk(mContext, responseInfo.result);
                } else {
                    if (responseInfo.result != null && responseInfo.result.isFile()) {
                        responseInfo.result.delete();
                    }
                    Toast.makeText(mContext, "下载出错，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Toast.makeText(mContext, "下载出错，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                float mTotal = total;
                // show() and setMax() run on every progress report; the long total and current are
                // cast to int for the dialog.
                mDialog.show();
                mDialog.setMax((int) mTotal);
                mDialog.setProgress((int) current);
            }
        });

    }

    private static boolean isSignedLikeThisApp(Context mContext, File file) {
        // Accepts the file only if it parses as an archive with signatures, declares this app's
        // own package name, and has the same signature set as the installed app. For example,
        // archive {A, B} against installed {B, A} passes, while {A} against {A, B} fails, because
        // sets ignore order and duplicates.
        if (file == null || !file.isFile()) {
            return false;
        }
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void installApk(Context mContext, File file) {
        // ACTION_VIEW with the package-archive MIME type lets the system installer open the
        // downloaded file.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}

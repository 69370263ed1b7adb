/*
 * Checks a server for a newer app version, then downloads and installs the APK.
 * checkForUpdateSilence posts a request, and if the reported version exceeds the installed
 * versionCode, it opens UpdateActivity with the download path and save folder. downLoadApk fetches
 * the APK into the save folder, drives the shared static progress dialog from download callbacks,
 * and passes the finished file to installApk, which launches the system installer. Network work
 * runs through BaseApplication.utils, and results arrive in callbacks.
 */
package com.solranex.logisticsbusinesslisting.utils;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.logisticsbusinesslisting.UpdateActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class UpdateUtil {

    /**
     * Replaced on each downLoadApk call, so the callbacks of an earlier download act on the newest
     * dialog.
     */
    private static CommonProgressDialog mDialog;

    @TargetApi(11)
    private static void downLoadApk(final Context mContext,
                                    String mDownloadUrl, final String localDownloadPath, int apkMB) {
        /** 检测目标文件夹是否存在，如果不存在则新建 */
        File file = new File(localDownloadPath);
        // mkdirs also creates missing parent folders, so the download target path can be written.
        if (!file.exists()) {
            file.mkdirs();
        }

        ProgressDialog pd = new ProgressDialog(mContext);
        pd.setMessage("");
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        // This dialog is first shown by onLoading, not here.
        mDialog = new CommonProgressDialog(mContext);
        mDialog.setMessage("");
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //如果ApkFile已经存在就删除之
        File ApkFile = new File(localDownloadPath + "" + BaseApplication.VersionName + ".apk");
        // A leftover APK with the same version name is removed before the new download writes to
        // that path.
        if (ApkFile.exists() && ApkFile.isFile()) {
            ApkFile.delete();
        }

        BaseApplication.utils.download(mDownloadUrl, localDownloadPath + "" + BaseApplication.VersionName + ".apk", true, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // isShowing guards dismiss, because a download that ends before any progress
                // callback never showed the dialog.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                installApk(mContext, responseInfo.result);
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
                // show runs on every progress update, and both values are narrowed to int for the
                // dialog.
                mDialog.show();
                mDialog.setMax((int) mTotal);
                mDialog.setProgress((int) current);
            }
        });
    }

    private static void installApk(Context mContext, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The APK MIME type routes the file, passed as a file URI, to the package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * 检测当前版本
     */
    public static void checkForUpdateSilence(final Context mContext, String url_checkVersion, final String savePath) {
        // The body carries a single parameter, i_login_resourse, set to 1.
        RequestParams params = new RequestParams();
        params.addBodyParameter("i_login_resourse", 1 + "");
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,
                url_checkVersion,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("" + responseInfo.result);
                        // Expects a JSON object with a boolean state and a data string; a missing
                        // state reads as false and skips the update.
                        boolean state = JSON.parseObject(responseInfo.result).getBooleanValue("state");
                        String data = JSON.parseObject(responseInfo.result).getString("data");
                        if (state && !TextUtils.isEmpty(data)) {
                            int i_verison = JSON.parseObject(data).getIntValue("i_verison");
                            String nvc_introduction = JSON.parseObject(data).getString("nvc_introduction");
                            String nvc_app_path = JSON.parseObject(data).getString("nvc_app_path");
                            // Example: a server i_verison of 12 against an installed versionCode
                            // of 11 opens UpdateActivity with the APK URL and save folder, while
                            // 11 or less does nothing.
                            if (i_verison > BaseApplication.versionCode) {
                                mContext.startActivity(new Intent(mContext, UpdateActivity.class)
                                        .putExtra("nvc_app_path",nvc_app_path)
                                .putExtra("savePath",savePath));
                            }
                        }
                    }

                    // Failures are ignored, so the check stays silent when the server cannot be
                    // reached.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                }
        );

    }


}

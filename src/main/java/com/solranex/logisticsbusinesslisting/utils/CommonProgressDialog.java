/*
 * ProgressDialog subclass that only passes the context to its parent.
 */
package com.solranex.logisticsbusinesslisting.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载更新时显示进度的对话框
 */
public class CommonProgressDialog extends ProgressDialog {

    public CommonProgressDialog(Context context) {
        super(context);
    }
}

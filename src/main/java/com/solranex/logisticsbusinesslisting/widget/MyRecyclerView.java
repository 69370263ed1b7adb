/*
 * A RecyclerView that ignores touches entirely, so it moves only when code scrolls it.
 */
package com.solranex.logisticsbusinesslisting.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页热点滚动条：只由代码滚动（scrollToPosition），不接收触摸，点击交给外层（ll_hotcompany）
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false here and from onTouchEvent means touches are neither taken from children
        // nor handled, so they go back up to the parent views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}

/*
 * Receives MyScrollView's new (x, y) and previous (oldx, oldy) scroll offsets.
 */
package com.solranex.logisticsbusinesslisting.widget;

/**
 * MyScrollView 的滚动监听
 */
public interface ScrollViewListener {

    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}

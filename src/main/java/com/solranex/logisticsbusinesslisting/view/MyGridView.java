/*
 * Same-named subclass of the widget package's MyGridView with only the XML constructor, so it is
 * created from layouts.
 */
package com.solranex.logisticsbusinesslisting.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 widget.MyGridView 相同：不自己滚动，高度展开到全部格子（这个包的布局用这个名字）
 */
public class MyGridView extends com.solranex.logisticsbusinesslisting.widget.MyGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

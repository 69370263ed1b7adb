/*
 * Small label for a member number: white 11sp text on a solid coloured background, with padding on
 * the sides.
 */
package com.solranex.logisticsbusinesslisting.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 会员标识：显示企业的会员编号
 */
public class VipView extends TextView {

    public VipView(Context context) {
        this(context, null);
    }

    public VipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(11);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#F5A623"));
        // This padding is in raw pixels, so it looks narrower on denser screens, unlike the
        // one-argument setTextSize, which uses sp.
        setPadding(6, 0, 6, 0);
    }

    public void setTextVip(String vip) {
        setText(vip);
    }
}

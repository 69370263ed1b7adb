/*
 * Reads the screen size and converts dp to pixels using the context's display metrics.
 */
package com.solranex.logisticsbusinesslisting.utils;

import android.content.Context;

/**
 * 屏幕尺寸与 dp 换算
 */
public class DisplayUtils {

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 gives 22.5
        // + 0.5, which is 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

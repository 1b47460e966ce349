/*
 * Converts dp to pixels by screen density, unrounded: 10 dp at density 2.5 gives 25.0.
 */
package com.calsavik.jnx.utils;

import android.content.Context;

/**
 * 通用工具
 */
public class Utils {

    /**
     * dp 转 px
     */
    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

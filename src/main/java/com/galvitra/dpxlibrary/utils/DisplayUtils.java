/*
 * Converts dp to whole pixels: 10 dp at density 1.5 gives 15, while 0.3 dp gives 0.45, rounding to
 * 0.
 */
package com.galvitra.dpxlibrary.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DisplayUtils {

    /**
     * dp 转 px, 四舍五入 (负值同样)
     */
    public static int dip2px(Context context, float dp) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        return Math.round(px);
    }
}

/*
 * Shows map-related messages as long toasts, from plain text, a string resource id or a search
 * error code.
 */
package com.calsavik.jnx.utils.Map.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 地图相关提示
 */
public class ToastUtil {

    public static void show(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    /**
     * Any map search code other than 1000 (success) ends here.
     */
    public static void showerror(Context context, int rCode) {
        // The error code is appended to a fixed "query failed, error code" prefix.
        Toast.makeText(context, "查询失败，错误码：" + rCode, Toast.LENGTH_LONG).show();
    }
}

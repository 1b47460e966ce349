/*
 * Writes debug, info and error logs under one tag; String.valueOf turns a null message into "null"
 * instead of failing.
 */
package com.galvitra.dpxlibrary.utils;

/**
 * 日志 (固定tag, 可传null)
 */
public class Log {

    private static final String TAG = "DPX";

    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}

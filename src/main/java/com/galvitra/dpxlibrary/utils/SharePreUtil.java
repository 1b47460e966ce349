/*
 * Reads and writes one private preferences file for the whole application through a single shared
 * instance. Each call gets the file through DPXApp's stored instance, so it works only after the
 * application's onCreate has run.
 */
package com.galvitra.dpxlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvitra.dpxlibrary.base.DPXApp;

/**
 * SharedPreferences 读写 (应用级, 未存的键: 字符串为"", 整数为0, 布尔为false)
 */
public class SharePreUtil {

    private static final String NAME = "dpx_preferences";
    private static final SharePreUtil instance = new SharePreUtil();

    public static SharePreUtil getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return DPXApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        preferences().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * 是否已存过该键
     */
    public boolean containFirst(String key) {
        // Tells an unset key apart from one stored with the default value, such as an int saved as
        // 0.
        return preferences().contains(key);
    }
}

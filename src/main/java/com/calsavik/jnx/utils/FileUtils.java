/*
 * Builds a unique JPEG path for a camera shot, using the app's external pictures folder or, when
 * that is unavailable, an internal "pic" folder.
 */
package com.calsavik.jnx.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.UUID;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 拍照用的新图片路径 (FileProvider 可共享的目录), 建不了目录时返回 ""
     */
    public static String getImageLocalPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pic");
        }
        // mkdirs returns false when the folder already exists, so the exists check must come first
        // or every call after the first would return "".
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return new File(dir, System.currentTimeMillis() + generateFileName() + ".jpg").getAbsolutePath();
    }

    /**
     * 文件名用的短随机串
     */
    public static String generateFileName() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }
}

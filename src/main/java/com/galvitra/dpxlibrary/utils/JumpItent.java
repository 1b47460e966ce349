/*
 * Starts an activity from another through an explicit Intent, optionally with extras, with a
 * request code for a result, or finishing the caller afterwards.
 */
package com.galvitra.dpxlibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class JumpItent {

    public static void jump(Activity from, Class<?> to) {
        from.startActivity(new Intent(from, to));
    }

    public static void jump(Activity from, Class<?> to, Bundle extras) {
        from.startActivity(intent(from, to, extras));
    }

    public static void jump(Activity from, Class<?> to, Bundle extras, int requestCode) {
        from.startActivityForResult(intent(from, to, extras), requestCode);
    }

    public static void jump(Activity from, Class<?> to, int requestCode) {
        from.startActivityForResult(new Intent(from, to), requestCode);
    }

    /**
     * finishSelf 为 true 时跳转后关闭当前页面
     */
    public static void jump(Activity from, Class<?> to, boolean finishSelf, Bundle extras) {
        from.startActivity(intent(from, to, extras));
        if (finishSelf) {
            // finish runs only after startActivity, so the new screen is already requested when
            // the caller closes.
            from.finish();
        }
    }

    private static Intent intent(Activity from, Class<?> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        // Null extras are allowed and leave the Intent without extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}

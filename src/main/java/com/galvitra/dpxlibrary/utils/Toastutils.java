/*
 * Shows a short toast with the app instance as its context, on the main looper whichever thread
 * calls it.
 */
package com.galvitra.dpxlibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galvitra.dpxlibrary.base.DPXApp;

/**
 * Toast 提示 (任意线程可调用)
 */
public class Toastutils {

    public static void show(final String msg) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DPXApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast shows at once; from any other thread it is posted and shows
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}

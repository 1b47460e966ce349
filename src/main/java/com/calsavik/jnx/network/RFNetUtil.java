package com.calsavik.jnx.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvitra.dpxlibrary.base.DPXApp;
import com.galvitra.dpxlibrary.utils.Toastutils;

/**
 * Network checks on the application context.
 */
public class RFNetUtil {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) DPXApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gate before opening a web page: false, with a toast, when there is no network.
     */
    public static boolean checkWebNet() {
        if (isNetworkConnected()) {
            return true;
        }
        Toastutils.show("网络未连接，请检查网络设置");
        return false;
    }
}

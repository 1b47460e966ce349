/*
 * Lets the WebView load http, https, file and scheme-less links itself, and hands every other
 * scheme to the system, opening the dialer for tel: links.
 */
package com.calsavik.jnx.utils.WebViewUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 的 WebViewClient: file/http(s) 在WebView内打开, 其他协议(tel: 等)交给系统
 */
public class WebViewClientUtil extends WebViewClient {

    private final Activity activity;

    public WebViewClientUtil(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Returning false lets the WebView load the URL itself.
        if (scheme == null || "file".equals(scheme) || "http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        // tel: links open the dialer with the number filled in rather than placing the call.
        String action = "tel".equals(scheme) ? Intent.ACTION_DIAL : Intent.ACTION_VIEW;
        try {
            activity.startActivity(new Intent(action, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}

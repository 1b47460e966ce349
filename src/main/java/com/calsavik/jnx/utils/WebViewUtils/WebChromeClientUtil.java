/*
 * Grants geolocation to any page that asks for it, without showing the user a prompt.
 */
package com.calsavik.jnx.utils.WebViewUtils;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView 的 WebChromeClient: 允许页面定位
 */
public class WebChromeClientUtil extends WebChromeClient {

    public WebChromeClientUtil(WebView webView) {
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // true grants access; false leaves the grant unremembered, so each later request from the
        // page comes back here.
        callback.invoke(origin, true, false);
    }
}

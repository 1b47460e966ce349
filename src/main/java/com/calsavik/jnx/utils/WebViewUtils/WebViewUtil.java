/*
 * Configures a WebView for hybrid pages. The base setup turns on JavaScript, storage, zoom,
 * caching and scroll behaviour, and installs the project's chrome and view clients. The full init
 * adds a layer type chosen by API level, and addJavascripteInterface exposes a JSBridgeModule to
 * page scripts.
 */
package com.calsavik.jnx.utils.WebViewUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtil {

    /**
     * 初始化webview
     *
     * @param activity
     * @param webView
     */
    public static void initWebView(Activity activity, WebView webView) {
        initWebViewNoLayer(activity, webView);
        WebSettings webSettings = webView.getSettings();
        // API 19 and newer render the WebView on a hardware layer, older versions on a software
        // layer; image loading is turned on in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webSettings.setLoadsImagesAutomatically(true);
        }
    }

    /**
     * 初始webview,但不设置view的缓存layer
     *
     * @param activity
     * @param webView
     */
    public static void initWebViewNoLayer(Activity activity, WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // getDir creates the app-private "database" directory when it is missing, and its path
        // becomes the geolocation database location.
        String dir = activity.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);//设置支持js脚步
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//显示放大缩小按钮
        webSettings.setDisplayZoomControls(false);//不显示屏幕上的缩放控件
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(true);//保存表单数据
        webSettings.setSupportMultipleWindows(true);
        //加载模式
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowUniversalAccessFromFileURLs(false);//不允许file协议的页面访问任意来源(服务器按跨域请求应答)
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus();
        // Setting the clients here replaces any chrome or view client set on this WebView before
        // the call.
        webView.setWebChromeClient(new WebChromeClientUtil(webView));
        webView.setWebViewClient(new WebViewClientUtil(activity));
    }


    public static void addJavascripteInterface(JSBridgeModule jsBridgeModule){
        // Pages see the object as window.JSBridgeModule and can call only its @JavascriptInterface
        // methods; the object becomes visible to scripts from the next page load.
        jsBridgeModule.webView.addJavascriptInterface(jsBridgeModule, "JSBridgeModule");
    }
}

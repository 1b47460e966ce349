// Stand-in for the Ping++ payment SDK's WebViewEx (payment service not served here): the payment page's WebView and its chrome client.
package com.pingplusplus.android;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewEx extends WebView {
    private static volatile String payResult;

    public WebViewEx(Context context) {
        super(context);
    }

    /** Records the pay result the payment page reported. */
    public static void a(String result) {
        payResult = result;
    }

    public class a extends WebChromeClient {
    }
}

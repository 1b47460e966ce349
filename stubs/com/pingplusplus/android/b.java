// Stand-in for the Ping++ payment SDK's page client b (payment service not served here): the payment page's WebViewClient.
package com.pingplusplus.android;

import android.webkit.WebViewClient;

public class b extends WebViewClient {
    public b(WebViewEx webView) {
    }
}

// Stand-in for the Ping++ payment SDK's payment page e (payment service not served here): a WebView for a charge, set up by the subclass's a() and a(JSONObject).
package com.pingplusplus.android;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import org.json.JSONObject;

public abstract class e {
    protected WebViewEx a;
    protected Activity b;
    protected String c;
    protected String h;
    protected ValueCallback<Uri[]> l;

    public e(Activity activity, JSONObject charge) {
        b = activity;
        a = new WebViewEx(activity);
        a();
        a(charge);
    }

    /** Sets up the WebView's clients. */
    protected abstract void a();

    /** Reads the charge and loads its page. */
    protected abstract void a(JSONObject charge);

    /** Loads url, posting postData when there is some. */
    protected void a(String url, String postData) {
        if (postData == null) {
            a.loadUrl(url);
        } else {
            a.postUrl(url, postData.getBytes());
        }
    }
}

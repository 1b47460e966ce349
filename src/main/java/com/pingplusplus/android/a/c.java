/*
 * Reads a channel and its credential from the given JSON and passes the resulting value to
 * a(String, ...). It also installs web callbacks on a. These callbacks block loads while enabled
 * is false, answer a wechat notify URL by reporting "success", close on window close and send file
 * requests to an image chooser.
 */
package com.pingplusplus.android.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingplusplus.android.WebViewEx;

import org.json.JSONObject;

public class c extends com.pingplusplus.android.e
{

    @Override
    protected void a(){
        // When enabled is false, every navigation is swallowed by returning true. A URL containing
        // the wechat notify marker passes "success" to WebViewEx.a, then calls b.onBackPressed
        // after 2000 ms. Other URLs go to the superclass.
        a.setWebViewClient(new com.pingplusplus.android.b(a) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!enabled) {
                    return true;
                }
                if (url.contains("pingpp://notify.url/wechat")) {
                    WebViewEx.a("success");
                    view.getHandler().postDelayed(() -> c.this.b.onBackPressed(), 2000);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        a.setWebChromeClient(a.new a(){
            @Override
            public void onCloseWindow(WebView view) {
                super.onCloseWindow(view);
                // The view is destroyed before b.onBackPressed runs.
                view.destroy();
                c.this.b.onBackPressed();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                c.this.openFileChooser(filePathCallback);
                return true;
            }
        });
    }

    public c(Activity activity, JSONObject jsonObject) {
        super(activity, jsonObject);
    }

    @Override
    protected void a(JSONObject jsonObject) {
        // Most channels take the credential's string value stored under the channel name. For
        // "qgbc_wap" that value is an object whose "url" field is used instead. If "credential" is
        // missing, credentialJson is null and the lookup throws.
        h = jsonObject.optString("channel");
        JSONObject credentialJson = jsonObject.optJSONObject("credential");
        if(!"qgbc_wap".equals(h)){
            c = credentialJson.optString(h);
        } else {
            c = credentialJson.optJSONObject(h).optString("url");
        }
        a(c, null);
    }

    boolean enabled = true;

    private void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        l = filePathCallback;
        // 文件选择的Action
        Intent picture = new Intent(Intent.ACTION_GET_CONTENT);
        picture.addCategory(Intent.CATEGORY_OPENABLE);
        picture.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, picture);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        b.startActivityForResult(chooserIntent, 2);
    }
}

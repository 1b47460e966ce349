/*
 * Hosts one WebView that loads a URL passed in through the intent extras, and links the page's
 * JavaScript to native code through SonJsBridge. Activity results, runtime-permission results for
 * request codes 2000 and 2001, and the page's login result all go between the activity and the
 * bridge. The back key walks the WebView history first. At the first page it either asks the web
 * app to go home, for the ratings route, or closes the activity.
 */
package com.calsavik.jnx.activity.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.common.WebConstans;
import com.calsavik.jnx.base.BaseActivity;
import com.calsavik.jnx.manager.SonJsBridge;
import com.calsavik.jnx.utils.WebViewUtils.JSBridgeModule;
import com.calsavik.jnx.utils.WebViewUtils.WebViewUtil;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

public class CommonWebActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;

    private SonJsBridge sonJsBridge;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);
        WebViewUtil.initWebView(this, webView);

        // The bridge must exist before any forwarded callback below runs, because they all use it
        // without a null check.
        sonJsBridge = new SonJsBridge(this, webView);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry the URL under WebConstans.CommonUrl. With no extras at
        // all, bundle is null and this call throws.
        String url = bundle.getString(WebConstans.CommonUrl);
        webView.loadUrl(url);
        WebViewUtil.addJavascripteInterface(sonJsBridge);
        sonJsBridge.addListener(new SonJsBridge.loginListener() {
            @Override
            public void loginResult(String result) {
                // Once the page reports a login result, finish is posted on the WebView's queue
                // and runs 1500 ms later.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);

            }
        });


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        sonJsBridge.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        sonJsBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * These annotated handlers receive success or failure for request codes 2000 and 2001 and pass
     * the same code on to the bridge.
     */
    @PermissionSuccess(requestCode = 2000)
    private void startPermissionSuccess() {
        sonJsBridge.startPermissionSuccess(2000);
    }

    @PermissionFail(requestCode = 2000)
    private void getPermissionError() {
        sonJsBridge.getPermissionError(2000);
    }

    @PermissionFail(requestCode = 2001)
    private void getContactsError() {
        sonJsBridge.getPermissionError(2001);
    }

    @PermissionSuccess(requestCode = 2001)
    private void startPermissionContactsSuccess() {
        sonJsBridge.startPermissionSuccess(2001);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only for the back key, marking it consumed. Other keys are not passed on to
        // super.onKeyDown.
        boolean done = (keyCode == KeyEvent.KEYCODE_BACK);
        if (done) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                checkBackHome();
            }
        }
        return done;
    }

    private void checkBackHome() {
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString(WebConstans.CommonUrl);
        // This is a substring check on the full URL, so the ratings route with any suffix also
        // matches. For those pages the web app is sent home through the bridge, with an empty
        // argument and a no-op callback, instead of the activity closing.
        if (url.contains(WebConstans.Url.Comment)) {
            sonJsBridge.goHome("", new JSBridgeModule.Call() {
                @Override
                public void CallBack(Object... args) {

                }
            });
        } else {
            finish();
        }

    }
}

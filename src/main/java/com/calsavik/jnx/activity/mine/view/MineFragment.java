/*
 * Hosts a WebView page built from WebConstans.Url.Mine and uses SonJsBridge to connect the page
 * with native code. onCreateView binds the views, then initView configures the WebView, registers
 * the bridge and loads the page with session values from JNXManager. Activity results, permission
 * results and the permission library callbacks for request codes 2000 and 2001 are all passed on
 * to the bridge.
 */
package com.calsavik.jnx.activity.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvitra.dpxlibrary.utils.Log;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.common.WebConstans;
import com.calsavik.jnx.base.BaseFragment;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.manager.SonJsBridge;
import com.calsavik.jnx.utils.WebViewUtils.WebViewUtil;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MineFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.web_view)
    public WebView webView;

    private SonJsBridge sonJsBridge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding has to happen before initView, because initView uses webView.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        WebViewUtil.initWebView(getActivity(), webView);
        // The callbacks below use this field without a null check, so initView must have run
        // before any of them is called.
        sonJsBridge = new SonJsBridge(getActivity(), webView);
        WebViewUtil.addJavascripteInterface(sonJsBridge);
        JNXManager jnxManager = JNXManager.getInstance();
        String url = WebConstans.Url.Mine;
        // With token t1, personId 42 and imToken m9, the URL becomes Url.Mine followed by
        // ?token=t1&personId=42&imToken=m9, which assumes the base URL has no query string of its
        // own.
        url = url + "?token=" + jnxManager.getToken() + "&personId=" + jnxManager.getPersonId()+"&imToken="+jnxManager.getImToken();
        webView.loadUrl(url);
        Log.e("initView  loadUrl");
    }

    public void upDateWebView() {
        Log.e("upDateWebView");
        // A reload keeps the current URL, so session values that have changed in JNXManager are
        // not picked up; upDateWebViewHome rebuilds the URL instead.
        webView.reload();
    }

    public void upDateWebViewHome() {
        JNXManager jnxManager = JNXManager.getInstance();
        String url = WebConstans.Url.Mine;
        url = url + "?token=" + jnxManager.getToken() + "&personId=" + jnxManager.getPersonId()+"&imToken="+jnxManager.getImToken();
        webView.loadUrl(url);
        // clear history after the new page has started loading so back does not return to old pages
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards against unbind having cleared the field before this delayed task runs.
                if (webView != null) webView.clearHistory();
            }
        }, 1000);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sonJsBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        sonJsBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each handler passes its own request code to the bridge, so these codes must match the ones
     * used when the permissions were requested.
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
}

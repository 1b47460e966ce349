package com.galvitra.dpxlibrary.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvitra.dpxlibrary.utils.LoadingDialog;

/**
 * 库的Activity基类: onCreate 依次调用 initView → initData → initListener
 */
public abstract class DPXBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        initData();
        initListener();
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    /** Callers may be on a timer thread (the waiting screen's poll), so the dialog is handled on the main thread. */
    public void showLoading() {
        runOnUiThread(() -> LoadingDialog.getInstance(this).showDialog());
    }

    public void hiddenLoading() {
        runOnUiThread(() -> LoadingDialog.getInstance(this).hideDialog());
    }

    public View getViewFromId(@LayoutRes int resource, ViewGroup root) {
        return LayoutInflater.from(this).inflate(resource, root, false);
    }

    @Override
    protected void onDestroy() {
        hiddenLoading();
        super.onDestroy();
    }
}

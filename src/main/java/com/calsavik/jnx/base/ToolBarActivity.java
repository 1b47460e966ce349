/*
 * Gives toolbar activities the same snackbar, result-code check and "1" flag helpers as
 * BaseActivity by calling its static methods, so both bases show messages and judge codes alike.
 */
package com.calsavik.jnx.base;

import com.galvitra.dpxlibrary.activity.ToolBarBaseActivity;

/**
 * 带标题栏的应用Activity基类
 */
public abstract class ToolBarActivity extends ToolBarBaseActivity {

    public void showSnake(String msg) {
        BaseActivity.snake(findViewById(android.R.id.content), msg);
    }

    public boolean isSuccess(Integer code, Object message) {
        return BaseActivity.checkCode(this, code, message);
    }

    /**
     * 仅 "1" 为 true
     */
    public boolean checkBool(String value) {
        return BaseActivity.checkBoolean(value);
    }
}

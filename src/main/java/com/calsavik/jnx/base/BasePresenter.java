package com.calsavik.jnx.base;

/**
 * Presenter基类, 各presenter自己持有界面
 */
public abstract class BasePresenter {

    /**
     * 释放界面引用
     */
    public abstract void onDestroy();

    /**
     * 仅 "1" 为 true
     */
    public boolean checkBool(String value) {
        return "1".equals(value);
    }
}

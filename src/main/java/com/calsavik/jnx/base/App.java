/*
 * Sets up the application object. After the DPX base onCreate, it starts the push service and then
 * the chat connection singleton. getInstance returns the base class's instance cast to App, and
 * setConsoleText writes push callback text to the log.
 */
package com.calsavik.jnx.base;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.calsavik.jnx.manager.ChatConnectUtil;
import com.galvitra.dpxlibrary.base.DPXApp;
import com.galvitra.dpxlibrary.utils.Log;

/**
 * 应用Application
 */
public class App extends DPXApp {

    public static App getInstance() {
        return (App) DPXApp.getInstance();
    }

    /**
     * 推送回调的文字输出到日志 (任意线程)
     */
    public static void setConsoleText(String text) {
        Log.i(text);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 推送
        PushServiceFactory.init(this);
        // 聊天: 在主线程建好单例 (它的Handler绑定当前线程), 去掉默认的扩展功能
        ChatConnectUtil.getInstance().setMyExtensionModule();
    }
}

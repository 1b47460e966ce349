package com.calsavik.jnx.base;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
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
    }
}

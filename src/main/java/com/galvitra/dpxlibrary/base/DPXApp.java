/*
 * Keeps a static reference to the application, sets the backup path to the files folder with a
 * trailing separator, and tracks live activities through lifecycle callbacks: each is added when
 * created and removed when destroyed. getTopActivity reads the most recently created one still
 * alive.
 */
package com.galvitra.dpxlibrary.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galvitra.dpxlibrary.Constants.Constants;

import java.io.File;
import java.util.LinkedList;

/**
 * 库的Application: 保存实例, 按创建顺序记录存活的Activity
 */
public class DPXApp extends Application {

    /**
     * Set in onCreate; null before the application has been created.
     */
    private static DPXApp instance;

    /**
     * Live activities in creation order. An activity leaves the list only in onDestroy, so callers
     * may finish activities while iterating.
     */
    public LinkedList<Activity> activitys = new LinkedList<>();

    public static DPXApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The trailing separator lets callers append a file name directly.
        Constants.filePath.MBoxBackUpPath = getFilesDir().getAbsolutePath() + File.separator;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activitys.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activitys.remove(activity);
            }
        });
    }

    /**
     * 最上层(最后创建且还存活)的Activity, 没有时为null
     */
    public Activity getTopActivity() {
        // Order is by creation only, so an older activity brought back to the front keeps its
        // earlier place.
        return activitys.isEmpty() ? null : activitys.getLast();
    }
}

/*
 * Application setup that runs once per process before any activity. It stores the application
 * context and initialises MMKV and push. It also tracks every activity from creation to
 * destruction in ActivityStackManager, which is the list its finishAll closes.
 */
package com.veldevel.xiaozhi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.base.ApplicationContextHolder;
import app.manager.ActivityStackManager;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tencent.mmkv.MMKV;

/**
 * 应用入口：注册全局 context、初始化 MMKV 与推送，并把打开的 Activity 交给 ActivityStackManager
 */
public class XiaozhiApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationContextHolder.INSTANCE.setApplicationContext(this);
        // MMKV must be initialised before any MMKV instance is obtained, such as the one
        // SharePreferWrapper wraps.
        MMKV.initialize(this);
        PushServiceFactory.init(this);
        // Registering here, before any activity exists, means every activity's creation is seen.
        // An activity is added on create and removed on destroy, so the manager holds only
        // activities that have not been destroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStackManager.Companion.getGetInstance().addActivity(activity);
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
                ActivityStackManager.Companion.getGetInstance().removeActivity(activity);
            }
        });
    }
}

/*
 * Application subclass that installs MultiDex while the base context is attached and stores itself
 * in a static field, so getAppContext returns the application once attachment has run.
 */
package com.welrorel.apps.wmcamera;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {
    public static MyApplication instance;

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base); // 初始化 MultiDex
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}

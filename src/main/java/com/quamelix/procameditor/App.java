/*
 * Stores itself in the static instance before anything else in onCreate, then sets up the toast,
 * screen and ad helpers with it; getInstance returns null until onCreate has run.
 */
package com.quamelix.procameditor;

import android.app.Application;

import app.ads.AdsInitializer;
import app.util.ScreenUtils;
import app.util.ToastUtil;

/**
 * The application: sets up what every screen needs before the first one starts.
 */
public class App extends Application {
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtil.init(this);
        ScreenUtils.init(this);
        AdsInitializer.initAds(this);
    }
}

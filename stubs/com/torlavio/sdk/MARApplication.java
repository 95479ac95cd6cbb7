package com.torlavio.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the MARSDK host's Application (the real host can't be had here): the game's manifest names it,
 * and it hands the app's start to the host.
 */
public class MARApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MARSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MARSDK.getInstance().onAppCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MARSDK.getInstance().onAppConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        MARSDK.getInstance().onTerminate();
        super.onTerminate();
    }
}

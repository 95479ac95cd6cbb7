package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MARSDK host program that loads the plug-ins into a game (the real host can't be had here).
 * It reads the settings from the app's meta-data, starts the application proxies named in
 * MAR_APPLICATION_PROXY_NAME and the plug-ins named in MAR_PLUGINS (both split on ';'), and hands the game
 * activity's events and the SDK's results on to every callback and listener that the plug-ins and the game add.
 */
public class MARSDK {
    private static final MARSDK instance = new MARSDK();

    private Application application;
    private Activity context;
    private SDKParams sdkParams;
    private final List<IApplicationListener> applicationListeners = new ArrayList<>();
    private final List<Object> plugins = new ArrayList<>();
    private final List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<>();
    private final List<IMARSDKListener> listeners = new ArrayList<>();

    public static MARSDK getInstance() {
        return instance;
    }

    /** The app's attachBaseContext: reads the settings and makes the application proxies. */
    public void onAppAttachBaseContext(Application application, Context base) {
        this.application = application;
        applicationListeners.clear();
        plugins.clear();
        activityCallbacks.clear();
        listeners.clear();
        try {
            sdkParams = new SDKParams(base.getPackageManager()
                    .getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (Object proxy : newInstances("MAR_APPLICATION_PROXY_NAME", null)) {
            applicationListeners.add((IApplicationListener) proxy);
            ((IApplicationListener) proxy).onProxyAttachBaseContext(base);
        }
    }

    public void onAppCreate() {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }
    }

    public void onAppConfigurationChanged(Configuration newConfig) {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onTerminate() {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate();
        }
    }

    /** The game activity's onCreate: makes the plug-ins. */
    public void init(Activity activity) {
        this.context = activity;
        plugins.addAll(newInstances("MAR_PLUGINS", activity));
    }

    /** The plug-in of the given type that the host made, or null. */
    public <T> T getPlugin(Class<T> type) {
        for (Object plugin : plugins) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }

    private List<Object> newInstances(String key, Activity activity) {
        List<Object> instances = new ArrayList<>();
        String names = sdkParams.getString(key);
        if (names == null) {
            return instances;
        }
        for (String name : names.split(";")) {
            try {
                Class<?> type = Class.forName(name.trim());
                try {
                    instances.add(type.getConstructor(Activity.class).newInstance(activity));
                } catch (NoSuchMethodException e) {
                    instances.add(type.getConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                Log.e("MARSDK", "can't create " + name, e);
            }
        }
        return instances;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallbacks.add(callback);
    }

    public void setSDKListener(IMARSDKListener listener) {
        listeners.add(listener);
    }

    public void onResult(int code, String msg) {
        Log.d("MARSDK", "onResult code:" + code + " msg:" + msg);
        for (IMARSDKListener listener : new ArrayList<>(listeners)) {
            listener.onResult(code, msg);
        }
    }

    public void onAuthResult(UToken token) {
        for (IMARSDKListener listener : new ArrayList<>(listeners)) {
            listener.onAuthResult(token);
        }
    }

    public void onPayResult(int code, String msg) {
        for (IMARSDKListener listener : new ArrayList<>(listeners)) {
            listener.onPayResult(code, msg);
        }
    }

    public int getAppID() {
        return sdkParams.getInt("MAR_APPID");
    }

    public int getCurrChannel() {
        return sdkParams.getInt("MAR_Channel");
    }

    public String getMARServerURL() {
        return sdkParams.getString("MAR_SERVER_URL");
    }

    /** The kind of game, from the MAR_GAME_TYPE setting (0 when absent). */
    public int getGameType() {
        Integer type = sdkParams.getInt("MAR_GAME_TYPE");
        return type == null ? 0 : type;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void onResume() {
        for (ActivityCallbackAdapter callback : new ArrayList<>(activityCallbacks)) {
            callback.onResume();
        }
    }

    public void onPause() {
        for (ActivityCallbackAdapter callback : new ArrayList<>(activityCallbacks)) {
            callback.onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter callback : new ArrayList<>(activityCallbacks)) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}

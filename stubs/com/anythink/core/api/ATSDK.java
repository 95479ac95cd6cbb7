package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the AnyThink (TopOn) ad SDK, an ad service that can't be had here. Its ads are plain views made
 * on this device: loads answer through the listeners on the main thread (an empty or blank placement id fails), and a
 * shown ad can be clicked and closed by the user.
 */
public class ATSDK {
    static final String TAG = "anythink";
    private static double adEcpm = 10;

    public static void setNetworkLogDebug(boolean debug) {
        Log.d(TAG, "network log debug: " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.d(TAG, "integration checking for " + context.getPackageName());
    }

    public static void initCustomMap(Map<String, Object> customMap) {
        Log.d(TAG, "custom map: " + customMap);
    }

    public static void setChannel(String channel) {
        Log.d(TAG, "channel: " + channel);
    }

    public static void setSubChannel(String subChannel) {
        Log.d(TAG, "sub channel: " + subChannel);
    }

    public static void init(Context context, String appId, String appKey) {
        Log.d(TAG, "init app " + appId);
    }

    /** The stand-in's own setting: the eCPM that its network bids for each ad from now on. */
    public static void setAdEcpm(double ecpm) {
        adEcpm = ecpm;
    }

    static double getAdEcpm() {
        return adEcpm;
    }
}

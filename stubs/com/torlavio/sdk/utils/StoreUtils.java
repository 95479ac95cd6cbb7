package com.torlavio.sdk.utils;

import android.content.Context;

/**
 * Stand-in for the MARSDK host's local store (the real host can't be had here): shared preferences.
 */
public class StoreUtils {
    private static final String NAME = "mar_sdk";

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}

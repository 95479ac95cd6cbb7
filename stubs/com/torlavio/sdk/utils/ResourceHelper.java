package com.torlavio.sdk.utils;

import android.content.Context;

/**
 * Stand-in for the MARSDK host's resource lookup (the real host can't be had here): "R.type.name" in the app's
 * package.
 */
public class ResourceHelper {
    public static int getIdentifier(Context context, String name) {
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(getIdentifier(context, name));
    }
}

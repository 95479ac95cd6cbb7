package com.kwad.sdk.core.log;

import android.util.Log;

public final class ErrorLogger {

    private static final String TAG = "KSAdSDK";

    public static void logError(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }
}

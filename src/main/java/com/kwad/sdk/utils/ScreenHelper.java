package com.kwad.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕常亮
 */
public final class ScreenHelper {

    private final Context context;

    private ScreenHelper(Context context) {
        this.context = context;
    }

    public static ScreenHelper getInstance(Context context) {
        return new ScreenHelper(context);
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        if (!(context instanceof Activity)) {
            return;
        }
        ((Activity) context).getWindow().setFlags(keepScreenOn ? WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON : 0,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}

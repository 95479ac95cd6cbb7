package com.torlavio.sdk;

import android.content.Intent;

/**
 * Stand-in for the MARSDK host's activity callback (the real host can't be had here): the game activity's
 * events, which the host hands to each callback that a plug-in adds.
 */
public class ActivityCallbackAdapter {
    public void onCreate() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for AnyThink's native ad content (an ad service that can't be had here). The stand-in's network
 * serves a plain text ad; ATNative.setFill serves another.
 */
public class CustomNativeAd {
    private final String title;

    public CustomNativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return title + " description";
    }

    public String getIconImageUrl() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    /** The ad's video view, or null when the ad shows its main image. */
    public View getAdMediaView(Object... params) {
        return null;
    }
}

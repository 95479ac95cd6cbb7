package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/**
 * Stand-in for AnyThink's native load listener (an ad service that can't be had here).
 */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}

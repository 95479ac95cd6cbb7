package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAds;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AnyThink's native ad loader (an ad service that can't be had here).
 */
public class ATNative {
    private static final Map<String, CustomNativeAd> fills = new HashMap<>();

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** The stand-in's own: the ad that its network serves at the placement's next load, in place of a plain one. */
    public static void setFill(String placementId, CustomNativeAd ad) {
        fills.put(placementId, ad);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        StandInAds.load(placementId, new StandInAds.LoadCallback() {
            @Override
            public void onLoaded(ATAdInfo info) {
                CustomNativeAd ad = fills.remove(placementId);
                nativeAd = new NativeAd(ad != null ? ad : new CustomNativeAd("Ad " + placementId), info);
                listener.onNativeAdLoaded();
            }

            @Override
            public void onFailed(AdError adError) {
                listener.onNativeAdLoadFail(adError);
            }
        });
    }

    /** The loaded ad, once: null before a load or after it was taken. */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}

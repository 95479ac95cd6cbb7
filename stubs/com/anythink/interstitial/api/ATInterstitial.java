package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAds;

/**
 * Stand-in for AnyThink's interstitial ad (an ad service that can't be had here): shown over the whole activity
 * until the user closes it.
 */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdInfo adInfo;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.load(placementId, new StandInAds.LoadCallback() {
            @Override
            public void onLoaded(ATAdInfo info) {
                adInfo = info;
                listener.onInterstitialAdLoaded();
            }

            @Override
            public void onFailed(AdError adError) {
                listener.onInterstitialAdLoadFail(adError);
            }
        });
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public void show(Activity activity) {
        final ATAdInfo info = adInfo;
        adInfo = null;
        StandInAds.showFullScreen(activity, "Interstitial " + placementId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInterstitialAdClicked(info);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StandInAds.remove((View) v.getParent());
                listener.onInterstitialAdClose(info);
            }
        });
        listener.onInterstitialAdShow(info);
    }
}

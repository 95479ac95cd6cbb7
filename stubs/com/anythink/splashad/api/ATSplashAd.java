package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAds;

/**
 * Stand-in for AnyThink's splash ad (an ad service that can't be had here): shown in the container it is given,
 * it is dismissed by its skip button or after its countdown.
 */
public class ATSplashAd {
    private static final long COUNTDOWN_MS = 5000;

    private final String placementId;
    private final ATMediationRequestInfo requestInfo;
    private final ATSplashAdListener listener;
    private ATAdInfo adInfo;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo,
                      ATSplashAdListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.requestInfo = requestInfo;
        this.listener = listener;
    }

    /** The stand-in's own: the ad source that the splash was asked to fall back on, or null. */
    public ATMediationRequestInfo getMediationRequestInfo() {
        return requestInfo;
    }

    public void loadAd() {
        Log.d("anythink", "load splash " + placementId + " with " + requestInfo);
        StandInAds.load(placementId, new StandInAds.LoadCallback() {
            @Override
            public void onLoaded(ATAdInfo info) {
                adInfo = info;
                listener.onAdLoaded(false);
            }

            @Override
            public void onFailed(AdError adError) {
                listener.onNoAdError(adError);
            }
        });
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public void show(Activity activity, final ViewGroup container) {
        final ATAdInfo info = adInfo;
        adInfo = null;
        final Handler handler = StandInAds.mainHandler();
        final View[] view = new View[1];
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                if (view[0].getParent() != null) {
                    container.removeView(view[0]);
                    listener.onAdDismiss(info, null);
                }
            }
        };
        view[0] = StandInAds.adView(activity, "Splash " + placementId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(info);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss.run();
            }
        });
        container.addView(view[0]);
        listener.onAdShow(info);
        handler.postDelayed(dismiss, COUNTDOWN_MS);
    }
}

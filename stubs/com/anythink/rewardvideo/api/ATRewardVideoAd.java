package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAds;

/**
 * Stand-in for AnyThink's rewarded video ad (an ad service that can't be had here): shown over the whole
 * activity, its video plays for VIDEO_MS and then rewards; the user may close it at any time.
 */
public class ATRewardVideoAd {
    public static final long VIDEO_MS = 15000;

    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdInfo adInfo;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.load(placementId, new StandInAds.LoadCallback() {
            @Override
            public void onLoaded(ATAdInfo info) {
                adInfo = info;
                listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onFailed(AdError adError) {
                listener.onRewardedVideoAdFailed(adError);
            }
        });
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public void show(Activity activity) {
        final ATAdInfo info = adInfo;
        adInfo = null;
        final Handler handler = StandInAds.mainHandler();
        final Runnable videoEnd = new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
            }
        };
        StandInAds.showFullScreen(activity, "Rewarded video " + placementId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRewardedVideoAdPlayClicked(info);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(videoEnd);
                StandInAds.remove((View) v.getParent());
                listener.onRewardedVideoAdClosed(info);
            }
        });
        listener.onRewardedVideoAdPlayStart(info);
        handler.postDelayed(videoEnd, VIDEO_MS);
    }
}

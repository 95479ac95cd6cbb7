package com.anythink.banner.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAds;

/**
 * Stand-in for AnyThink's banner view (an ad service that can't be had here): the loaded banner shows once the
 * view is on screen.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private ATAdInfo adInfo;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.load(placementId, new StandInAds.LoadCallback() {
            @Override
            public void onLoaded(final ATAdInfo info) {
                adInfo = info;
                removeAllViews();
                addView(StandInAds.adView(getContext(), "Banner " + placementId, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBannerClicked(info);
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBannerClose(info);
                    }
                }));
                listener.onBannerLoaded();
            }

            @Override
            public void onFailed(AdError adError) {
                listener.onBannerFailed(adError);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adInfo != null) {
            listener.onBannerShow(adInfo);
        }
    }

    public void destroy() {
        adInfo = null;
        removeAllViews();
    }
}

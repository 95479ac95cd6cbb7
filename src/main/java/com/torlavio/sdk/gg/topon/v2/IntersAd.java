package com.torlavio.sdk.gg.topon.v2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdInst;

/**
 * Interstitial wrapper. Each doLoad replaces the ATInterstitial with a fresh instance for adId.
 */
public class IntersAd extends AdInst{
    private ATInterstitial mInterstitialAd;
    @Override
    protected void doInit() {
        super.doInit();
    }
    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);
        // doShow and doHide use this field, so doLoad must run before either of them.
        mInterstitialAd = new ATInterstitial(MARSDK.getInstance().getContext(), adId);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            //Interstitial Ad loaded, get callback here
            @Override
            public void onInterstitialAdLoaded() {
                onLoad(true, null);
            }

            //Called when failed to load interstitial ad. AdError contains the reason of the failure.
            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                onLoad(false, adError.toString());

            }

            //Called when an interstitial ad will open the landing page.
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
            }

            //Called before interstitial ad is shown.
            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                // Event type 2 is reported with the ad info before the base class is told the ad
                // showed.
                TopOnAdCtrl.Inst().eventReport(2, entity);
                onShow(true, null);
            }

            //Called  when interstitial ad is closed.
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                hide();

            }

            //Called  when interstitial ad is shown and starts playing.
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                onShow(true, null);

            }

            //Called when the interstitial video ends playing.
            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            //Called when an interstitial ad failed to play video.
            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                onShow(false, adError.toString());
            }
        });
        mInterstitialAd.load();
    }

    @Override
    protected void doShow() {
        super.doShow();
        // The ad is shown only when ready. Otherwise this call just starts a new load and shows
        // nothing.
        if (mInterstitialAd.isAdReady()){
            mInterstitialAd.show(MARSDK.getInstance().getContext());
        }else {
            mInterstitialAd.load();
        }
    }

    @Override
    protected void doHide() {
        super.doHide();
        // onHide runs before MARSDK receives result 101 with "0".
        this.onHide();
        MARSDK.getInstance().onResult(101, "0");
    }
}

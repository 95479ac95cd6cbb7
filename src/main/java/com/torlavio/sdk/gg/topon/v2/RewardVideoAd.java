/*
 * Wraps the AnyThink rewarded video in the AdInst lifecycle. doLoad creates a new ATRewardVideoAd,
 * attaches a listener and starts loading. doShow plays the ad if it is ready and loads again if
 * not. The listener turns SDK callbacks into onLoad and onShow. It reports code 100 to MARSDK: "1"
 * when onReward fired before the close, and "0" when the ad closed without a reward or failed to
 * play. onReward and the close callback share the isReward flag.
 */
package com.torlavio.sdk.gg.topon.v2;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdInst;

public class RewardVideoAd extends AdInst {
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Set by onReward, then read and cleared on close. Example: reward then close gives "1" and
     * resets the flag; a later close without reward gives "0".
     */
    private boolean isReward=false;
    @Override
    protected void doInit() {
        super.doInit();
    }

    @Override
    protected void doLoad(String posId) {
        super.doLoad(posId);
        // Each load replaces the previous instance; the listener is attached before load() so no
        // callback is missed.
        mRewardVideoAd = new ATRewardVideoAd(MARSDK.getInstance().getContext(), posId);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                //Called back when Rewarded Video is loaded
                onLoad(true, null);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                //Called back when Rewarded Video failed to load
                Log.e("MARSDK-AD", "onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
                onLoad(false, errorCode.toString());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                //Called back when Rewarded Video starts to play
                onShow(true, entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                //Called back when Rewarded Video ends to play
                Log.d("MARSDK-AD", "onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                //Called back when Rewarded Video failed to play
                Log.e("MARSDK-AD", "onRewardedVideoAdPlayFailed:" + errorCode.getFullErrorInfo());
                // A playback failure reports onShow(false) and result "0" without touching
                // isReward.
                onShow(false, entity.toString());
                MARSDK.getInstance().onResult(100, "0");
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                //Called back when Rewarded Video is closed
                Log.d("MARSDK-AD", "onRewardedVideoAdClosed:");
                // hide() runs before the reward result is reported.
                hide();
                if(isReward){
                    isReward=false;
                    MARSDK.getInstance().onResult(100, "1");
                }else{
                    MARSDK.getInstance().onResult(100, "0");
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                //Watching Rewarded Video ads, call back when getting the reward
                Log.i("MARSDK-AD", "Reward onUserEarnedReward " + entity.getAdNetworkType());
                // Forwards the reward event to TopOnAdCtrl before the flag is set.
                TopOnAdCtrl.Inst().eventReport(3,entity);
                isReward= true;
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                //Called back when video ad clicked
            }
        });
        mRewardVideoAd.load();
    }

    @Override
    protected void doShow() {
        super.doShow();
        // If the ad isn't ready, it is not shown; a new load starts with the same listener
        // instead.
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(MARSDK.getInstance().getContext());
        } else {
            mRewardVideoAd.load();
        }
    }

    @Override
    protected void doHide() {
        super.doHide();
        onHide();
    }
}

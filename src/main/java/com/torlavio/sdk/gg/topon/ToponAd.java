/*
 * Implements the IMgg ad interface by forwarding calls to the TopOnAdCtrl singleton, which holds
 * the ad state; this class keeps none of its own. Interstitial-video calls reuse the plain
 * interstitial flag and show path. The float icon, navigate paster, listener and check hooks have
 * empty bodies, and their flag getters return false.
 */
package com.torlavio.sdk.gg.topon;

import android.app.Activity;

import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.gg.topon.v2.TopOnAdCtrl;

/**
 * 广告功能入口
 */
public class ToponAd implements IMgg {

    /**
     * Each construction calls init on the shared controller first and then its tracking-data
     * analysis, in that order.
     */
    public ToponAd(Activity context) {
        TopOnAdCtrl.Inst().init();
        TopOnAdCtrl.Inst().analysisTrackingIOControllerData();
    }

    /**
     * Answers true for any method name, including methods whose bodies below do nothing.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void showBanner(int pos) {
        TopOnAdCtrl.Inst().showBanner(pos);
    }

    @Override
    public void hideBanner() {
        TopOnAdCtrl.Inst().hideBanner();
    }

    @Override
    public boolean getIntersFlag() {
        return TopOnAdCtrl.Inst().getIntersFlag();
    }

    @Override
    public void showInters() {
        TopOnAdCtrl.Inst().showInters();
    }
    /**
     * Readiness for interstitial video comes from the ordinary interstitial flag, so this and
     * getIntersFlag always return the same value.
     */
    @Override
    public boolean getIntersVideoFlag() {
        return TopOnAdCtrl.Inst().getIntersFlag();
    }

    /**
     * Uses the same controller call as showInters, so interstitial video and plain interstitials
     * share one show path.
     */
    @Override
    public void showIntersVideo() {
        TopOnAdCtrl.Inst().showInters();
    }
    @Override
    public void showSplash() {
        TopOnAdCtrl.Inst().showSplashAd();
    }

    @Override
    public boolean getVideoFlag() {
        return TopOnAdCtrl.Inst().getVideoFlag();
    }

    @Override
    public void showVideo() {
        TopOnAdCtrl.Inst().showVideo();
    }

    @Override
    public boolean getBigNativeFlag() {
        return TopOnAdCtrl.Inst().getNativeBigFlag();
    }
    /**
     * No-op; big native readiness is read only through getBigNativeFlag.
     */
    @Override
    public void checkBigNative() {

    }

    @Override
    public void showBigNative() {
        TopOnAdCtrl.Inst().showNativeBig();
    }

    @Override
    public void hideBigNative() {
        TopOnAdCtrl.Inst().hideNativeBig();
    }

    @Override
    public boolean getNativeIntersFlag() {
        return TopOnAdCtrl.Inst().getNativeIntersFlag();
    }

    @Override
    public void showNativeInters() {
        TopOnAdCtrl.Inst().showNativeInters();
    }

    @Override
    public void showNativeBanner() {
        TopOnAdCtrl.Inst().showNativeBanner();
    }

    @Override
    public void hideNativeBanner() {
        TopOnAdCtrl.Inst().hideNativeBanner();
    }

    @Override
    public boolean getFloatIconFlag() {
        return false;
    }

    @Override
    public void showFloatIcon(int x,int y) {

    }

    @Override
    public void setListener(IAdListener adListener) {

    }

    @Override
    public void checkBannerNative() {

    }

    @Override
    public boolean getNavigatePasterFlag() {
        return false;
    }

    @Override
    public void showNavigatePaster() {

    }

    @Override
    public void hideNavigatePaster() {

    }
    @Override
    public void reportNavigatePasterClick() {

    }
}

package com.torlavio.sdk.gg;

import com.torlavio.sdk.log.Log;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the MARSDK host's ad framework (the real host can't be had here): it keeps the ad ids that the
 * plug-in configures, makes and loads an AdInst for each, shows a loaded one of the kind asked for, and keeps the
 * pass that marks the player leaving the game. What a host shows on the player's return is its own, not written
 * here.
 */
public abstract class AdCtrl {
    private static final String TAG = "MARSDK-AD";

    protected String[] bannerIdList;
    protected String[] intersIdList;
    protected String[] videoIdList;
    protected String[] nativeIntersIdList;
    protected String[] nativeBigIdList;
    protected String[] nativeBannerIdList;
    public boolean isInoutControllerPass;

    private final Map<AdInst.AdType, List<AdInst>> ads = new EnumMap<>(AdInst.AdType.class);

    protected abstract AdInst genAd(AdInst.AdType type);

    /** Makes an ad for each configured id and loads it. */
    protected void initAd() {
        add(AdInst.AdType.banner, bannerIdList);
        add(AdInst.AdType.inters, intersIdList);
        add(AdInst.AdType.video, videoIdList);
        add(AdInst.AdType.nativeInters, nativeIntersIdList);
        add(AdInst.AdType.nativeBig, nativeBigIdList);
        add(AdInst.AdType.nativeBanner, nativeBannerIdList);
    }

    private void add(AdInst.AdType type, String[] ids) {
        List<AdInst> list = new ArrayList<>();
        ads.put(type, list);
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            AdInst ad = genAd(type);
            list.add(ad);
            ad.init(id);
        }
    }

    private AdInst loaded(AdInst.AdType type) {
        List<AdInst> list = ads.get(type);
        if (list != null) {
            for (AdInst ad : list) {
                if (ad.isLoaded()) {
                    return ad;
                }
            }
        }
        return null;
    }

    private void show(AdInst.AdType type, int pos) {
        AdInst ad = loaded(type);
        if (ad == null) {
            Log.w(TAG, "no " + type + " ad loaded");
            return;
        }
        ad.setShowPos(pos);
        ad.show();
    }

    private void hide(AdInst.AdType type) {
        List<AdInst> list = ads.get(type);
        if (list != null) {
            for (AdInst ad : list) {
                ad.hide();
            }
        }
    }

    public void showBanner(int pos) {
        show(AdInst.AdType.banner, pos);
    }

    public void hideBanner() {
        hide(AdInst.AdType.banner);
    }

    public boolean getIntersFlag() {
        return loaded(AdInst.AdType.inters) != null;
    }

    public void showInters() {
        show(AdInst.AdType.inters, 0);
    }

    public boolean getVideoFlag() {
        return loaded(AdInst.AdType.video) != null;
    }

    public void showVideo() {
        show(AdInst.AdType.video, 0);
    }

    public boolean getNativeBigFlag() {
        return loaded(AdInst.AdType.nativeBig) != null;
    }

    public void showNativeBig() {
        show(AdInst.AdType.nativeBig, 0);
    }

    public void hideNativeBig() {
        hide(AdInst.AdType.nativeBig);
    }

    public boolean getNativeIntersFlag() {
        return loaded(AdInst.AdType.nativeInters) != null;
    }

    public void showNativeInters() {
        show(AdInst.AdType.nativeInters, 0);
    }

    public void showNativeBanner() {
        show(AdInst.AdType.nativeBanner, 0);
    }

    public void hideNativeBanner() {
        hide(AdInst.AdType.nativeBanner);
    }

    public void setIsInoutControllerPass(boolean pass) {
        isInoutControllerPass = pass;
    }

    /** The player is back in the game: the host takes the pass that leaving set, and clears it. */
    public void inoutControllerPass() {
        if (isInoutControllerPass) {
            Log.d(TAG, "back in the game from outside");
            isInoutControllerPass = false;
        }
    }
}

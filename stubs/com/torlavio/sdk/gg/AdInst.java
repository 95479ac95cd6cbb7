package com.torlavio.sdk.gg;

import android.os.Handler;
import android.os.Looper;

import com.torlavio.sdk.log.Log;

/**
 * Stand-in for the MARSDK host's ad instance (the real host can't be had here): one ad id of one kind. The
 * plug-in fills the do* hooks; a loaded ad can be shown once, and a hidden one is spent, so the next is loaded.
 */
public abstract class AdInst {
    private static final String TAG = "MARSDK-AD";

    public enum AdType {
        banner, nativeBanner, nativeBig, inters, nativeInters, video
    }

    private String adId;
    private boolean loaded;
    private boolean showing;

    void init(String adId) {
        this.adId = adId;
        doInit();
        doLoad(adId);
    }

    boolean isLoaded() {
        return loaded;
    }

    void show() {
        loaded = false;
        showing = true;
        doShow();
    }

    public void hide() {
        if (showing) {
            showing = false;
            doHide();
        }
    }

    protected void doInit() {
    }

    protected void doLoad(String adId) {
        Log.d(TAG, getClass().getSimpleName() + " load " + adId);
    }

    protected void doShow() {
    }

    protected void doHide() {
    }

    public void setShowPos(int pos) {
    }

    protected void onLoad(boolean success, String msg) {
        loaded = success;
        Log.d(TAG, getClass().getSimpleName() + " " + adId + " loaded:" + success + (msg == null ? "" : " " + msg));
    }

    protected void onShow(boolean success, String msg) {
        Log.d(TAG, getClass().getSimpleName() + " " + adId + " shown:" + success + (msg == null ? "" : " " + msg));
    }

    /** The shown ad is spent: the next one is loaded once the hide has run. */
    protected void onHide() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                doLoad(adId);
            }
        });
    }
}

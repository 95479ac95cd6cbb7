package com.torlavio.sdk.gg;

import com.torlavio.sdk.IPlugin;

/**
 * Stand-in for the MARSDK host's ad plug-in type (the real host can't be had here): what the game asks of an
 * ad plug-in.
 */
public interface IMgg extends IPlugin {
    void showBanner(int pos);

    void hideBanner();

    boolean getIntersFlag();

    void showInters();

    boolean getIntersVideoFlag();

    void showIntersVideo();

    void showSplash();

    boolean getVideoFlag();

    void showVideo();

    boolean getBigNativeFlag();

    void checkBigNative();

    void showBigNative();

    void hideBigNative();

    boolean getNativeIntersFlag();

    void showNativeInters();

    void showNativeBanner();

    void hideNativeBanner();

    boolean getFloatIconFlag();

    void showFloatIcon(int x, int y);

    void setListener(IAdListener adListener);

    void checkBannerNative();

    boolean getNavigatePasterFlag();

    void showNavigatePaster();

    void hideNavigatePaster();

    void reportNavigatePasterClick();
}

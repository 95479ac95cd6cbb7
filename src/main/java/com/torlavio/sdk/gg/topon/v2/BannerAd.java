/*
 * Manages one TopOn banner placed in a vertical container laid over the host activity's content.
 * doInit creates and attaches the container; doLoad destroys any previous banner and requests a
 * new one, reporting through the AdInst callbacks. doShow places the loaded banner at the top or
 * bottom, and doHide hides the container and destroys the banner. doInit must run before doLoad
 * and doShow, since both use root.
 */
package com.torlavio.sdk.gg.topon.v2;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdInst;

public class BannerAd extends AdInst{

    /**
     * Container attached in doInit. Every load and show clears it first, so it holds at most one
     * banner view.
     */
    private LinearLayout root;
    /**
     * 1 places the banner at the top; any other value places it at the bottom.
     */
    private int showPos = 0;
    private ATBannerView ad;
    @Override
    protected void doInit() {
        super.doInit();
        Activity activity = MARSDK.getInstance().getContext();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.FILL_HORIZONTAL);

        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        activity.addContentView(root, llParam);
        root.requestLayout();
    }
    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);
        // Detach and destroy the previous banner before a new ATBannerView replaces it, so the old
        // view does not outlive its replacement.
        root.removeAllViews();
        if(ad != null){
            ad.destroy();
        }
        ad = new ATBannerView(MARSDK.getInstance().getContext());
        //This is a banner Placement ID
        ad.setPlacementId(adId);
        // The height is a fixed 180 pixels rather than dp, so the banner's on-screen size varies
        // with screen density.
        ad.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 180));//You can set layout params you want

        // Listener, load bannerAd after setting listener
        ad.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                onLoad(true, null);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                onLoad(false, adError.toString());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                onShow(true, atAdInfo.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                hide();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e("MARSDK-AD", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        ad.loadAd();


    }

    @Override
    protected void doShow() {
        super.doShow();

        if (ad == null) {
            Log.d("MARSDK-AD","Ad loadSuccess but no ad ");
            return;
        }

        // add Banner ad Container
        root.setVisibility(View.VISIBLE);

        // The cast relies on root sitting in the activity's FrameLayout content frame, which
        // stores its layout params as FrameLayout.LayoutParams.
        if (showPos == 1) {
            ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        // Clearing first keeps a repeated show from adding a view that already has a parent, which
        // addView would reject.
        root.removeAllViews();
        root.addView(ad);
    }
    @Override
    protected void doHide() {
        super.doHide();
        root.setVisibility(View.GONE);
        if(ad != null){
            ad.destroy();
        }
        onHide();
    }

    /**
     * Only stored here; the position takes effect at the next doShow.
     */
    @Override
    public void setShowPos(int pos) {
        showPos = pos;
    }
}

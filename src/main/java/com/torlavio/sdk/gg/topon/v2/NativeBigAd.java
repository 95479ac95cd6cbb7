/*
 * Shows a full-screen native big-picture ad through the AnyThink native API inside the AdInst
 * lifecycle. doInit caches the activity, and doLoad builds a new ATNative request and a new
 * ATNativeAdView. When the load succeeds, the callback calls canvasView, which binds the ad into
 * that view. doShow then attaches the view over the activity's content, and doHide hides and
 * destroys it. The ad click, the SDK close button and the layout's own close button all route back
 * through hide(). doInit must run before doLoad, because context is null until then, and doLoad
 * must run before doShow, which needs bigATView.
 */
package com.torlavio.sdk.gg.topon.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdInst;
import com.torlavio.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 原生大图广告
 */
public class NativeBigAd extends AdInst {
    /**
     * Activity taken from MARSDK in doInit; it is used to build the request and view, to inflate
     * the layout and to resolve resource names.
     */
    private Activity context;
    /**
     * Request built by the most recent doLoad; canvasView reads the loaded ad from it.
     */
    private ATNative atNatives;
    /**
     * Container the SDK renders into. Each doLoad replaces it, and doShow attaches it to the
     * activity.
     */
    private ATNativeAdView bigATView;

    @Override
    protected void doInit() {
        super.doInit();
        context = MARSDK.getInstance().getContext();
    }

    @Override
    protected void doLoad(String posId) {
        super.doLoad(posId);
        // On success, onLoad is reported first and the ad is rendered straight away, so the view
        // is filled before any show. On failure, the AdError text goes to onLoad.
        atNatives = new ATNative(context, posId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                onLoad(true, null);
                canvasView(MARSDK.getInstance().getContext());
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                onLoad(false, adError.toString());
            }
        });
        // Releases the previous container and detaches it from the activity before it is replaced,
        // so an earlier ad's views don't stay on screen.
        if (bigATView != null) {
            bigATView.removeAllViews();
            bigATView.destory();
            if (bigATView.getParent() != null) {
                ((ViewGroup) bigATView.getParent()).removeView(bigATView);
            }
        }
        // The container is created before makeAdRequest, so it already exists when the load
        // callback's canvasView renders into it.
        bigATView = new ATNativeAdView(context);
        if (atNatives != null) {
            int  padding = TopOnAdCtrl.Inst().dip2px(context, 10);
            // Example: if dip2px(10) gives 30 and dip2px(340) gives 1020 on a 1080-pixel-wide
            // screen, the width is 1080 - 60 = 1020 and the height is 1020 - 60 = 960.
            int adViewWidth = context.getResources().getDisplayMetrics().widthPixels - padding * 2;
            int adViewHeight = TopOnAdCtrl.Inst().dip2px(context,340) - padding * 2;
            Map<String, Object> localMap = new HashMap<>();
            // The target size goes to the SDK in pixels as local extras, set before the request
            // starts.
            localMap.put("key_width", adViewWidth);
            localMap.put("key_height", adViewHeight);
            atNatives.setLocalExtra(localMap);
            atNatives.makeAdRequest();
        }
    }

    @Override
    protected void doShow() {
        super.doShow();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // addContentView places the ad on top of the existing content, filling it in both
        // directions.
        context.addContentView(bigATView,params);
        onShow(true, null);
        MARSDK.getInstance().onResult(102, "1");
    }

    @Override
    protected void doHide() {
        super.doHide();
        onHide();
        bigATView.setVisibility(View.GONE);
        // The view stays in the content hierarchy, GONE, until the next doLoad removes it.
        bigATView.destory();
    }

    /**
     * Wires the listeners, inflates the layout, renders the ad into bigATView and then calls
     * prepare with the click views. If no ad is available, nothing is rendered.
     */
    private void canvasView(Activity context) {
        if (atNatives == null) return;
        NativeAd nativeAd = atNatives.getNativeAd();
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.i("MARSDK-AD", "native ad onAdImpressed:\n" + entity.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.i("MARSDK-AD", "native ad onAdClicked:\n" + entity.toString());
                    // A click on the ad also closes it.
                    hide();
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    Log.i("MARSDK-AD", "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.i("MARSDK-AD", "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    Log.i("MARSDK-AD", "native ad onAdVideoProgress:" + progress);
                }
            });

            // Detaches the view the SDK passes in before hiding, so the closed ad leaves the
            // layout.
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    Log.i("MARSDK-AD", "native ad onAdCloseButtonClick");
                    //This is called when close button tapped.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    hide();
                }
            });

            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout is looked up by name in the host app package. If that name is missing,
            // getIdentifier returns 0 and the inflate fails.
            ViewGroup adView = (ViewGroup) inflater.inflate(
                    context.getResources().getIdentifier("mar_ss_native_bigpic_layout", "layout", context.getPackageName())
                    , null);

            // Only the background container is registered as clickable with the SDK; the close
            // button gets its own listener that hides the ad.
            List<View> mClickView = new ArrayList<>();
            mClickView.add(findView(adView, "ad_backgrand_container"));
            View closeBtn = findView(adView, "mar_bigpic_close_btn");
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide();
                }
            });
            // The renderer returns the same pre-inflated layout for every network type and fills
            // it when the SDK calls renderAdView.
            nativeAd.renderAdView(bigATView, new ATNativeAdRenderer<CustomNativeAd>() {
                @Override
                public View createView(Context context, int networkType) {
                    return adView;
                }

                @Override
                public void renderAdView(View view, CustomNativeAd ad) {
                    view.setVisibility(View.VISIBLE);
                    setCustomLayout(adView, ad);
                }
            });
            nativeAd.prepare(bigATView, mClickView, null);
        }
    }

    private int getViewId(String name) {
        // Returns 0 when the name isn't found. It reads bigATView, so it is only valid after
        // doLoad.
        return bigATView.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private View findView(View view, String name) {
        return view.findViewById(getViewId(name));
    }

    /**
     * 对原生广告元素渲染
     */
    private void setCustomLayout(View view, CustomNativeAd ad) {
        // The container's background must be an AnimationDrawable, or the cast throws.
        View bg = findView(view, "ad_backgrand_container");
        AnimationDrawable bgAnim = (AnimationDrawable) bg.getBackground();
        bgAnim.start();

        //get image area container
        ViewGroup imageArea = (ViewGroup) findView(view, "ad_img_area");
        // Clears the image area so that a repeated render doesn't stack media views.
        imageArea.removeAllViews();

        // getWidth is 0 if the area hasn't been laid out yet.
        View adView = ad.getAdMediaView(imageArea, imageArea.getWidth());
        if (adView != null) {
            // A view that already has a parent would make addView throw, so it is detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            imageArea.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // When the network supplies no media view, the main image URL is shown instead.
            ATNativeImageView atNativeImageView = new ATNativeImageView(context);
            //get main image url
            atNativeImageView.setImage(ad.getMainImageUrl());
            atNativeImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageArea.addView(atNativeImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

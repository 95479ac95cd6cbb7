/*
 * Loads a TopOn native ad and renders it as a banner inside an ATNativeAdView built from the
 * mar_ss_native_banner_layout resource. doInit captures the activity, and doLoad replaces the ad
 * view and issues a request sized to the screen. The success callback calls canvasView, which
 * wires the events and fills in title, description, icon, logo and an animated background. doShow
 * attaches the view over the activity content. Ad clicks, the close view and the dislike button
 * all route to hide. doInit must precede doLoad, because the request and view use the stored
 * context.
 */
package com.torlavio.sdk.gg.topon.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bumptech.glide.Glide;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdInst;
import com.torlavio.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeBannerAd extends AdInst {
    /**
     * Native loader for the current placement. It is replaced on each doLoad and read by
     * canvasView to fetch the loaded ad.
     */
    private ATNative atNatives;
    /**
     * Render target for the ad. A fresh one is created on every load, and doShow attaches it to
     * the activity.
     */
    private ATNativeAdView bannerATView;
    /**
     * Activity captured in doInit and used for the view, resources and image loading. canvasView
     * takes its own context parameter, which shadows this field.
     */
    private Activity context;
    @Override
    protected void doInit() {
        super.doInit();
        context = MARSDK.getInstance().getContext();
    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);
        // The listener is built before the view swap below, but the request is made only
        // afterwards, so canvasView renders into the new bannerATView.
        atNatives = new ATNative(context, adId, new ATNativeNetworkListener() {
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
        // Destroy the previous ad view and detach it from its parent, since doHide only hides it
        // and the next doShow attaches the new one.
        if (bannerATView != null) {
            bannerATView.removeAllViews();
            bannerATView.destory();
            if (bannerATView.getParent() != null) {
                ((ViewGroup) bannerATView.getParent()).removeView(bannerATView);
            }
        }
        bannerATView = new ATNativeAdView(context);
        if (atNatives != null) {
            // Sizes are in pixels, with a 10 dp margin subtracted on each side. For example, if
            // dip2px gives 30 px for 10 dp and 1020 px for 340 dp on a 1080 px wide screen, the
            // request asks for 1020 by 960.
            int padding = TopOnAdCtrl.Inst().dip2px(context, 10);
            //load native ad
            int adViewWidth = context.getResources().getDisplayMetrics().widthPixels - (padding * 2);
            int adViewHeight = TopOnAdCtrl.Inst().dip2px(context, 340) - (padding * 2);
            Map<String, Object> localMap = new HashMap<>();
            localMap.put("key_width", adViewWidth);
            localMap.put("key_height", adViewHeight);
            atNatives.setLocalExtra(localMap);
            atNatives.makeAdRequest();
        }
    }
    @Override
    protected void doShow() {
        super.doShow();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // addContentView requires bannerATView to have no parent. A freshly loaded view meets
        // this, while after doHide the view stays attached until the next doLoad detaches it.
        context.addContentView(bannerATView, params);
        onShow(true, null);
        MARSDK.getInstance().onResult(102, "1");
    }

    @Override
    protected void doHide() {
        super.doHide();
        // The listener is notified before the view is hidden and destroyed. The view is not
        // detached here; doLoad does that on the next load.
        onHide();
        bannerATView.setVisibility(View.GONE);
        bannerATView.destory();
    }
    private void canvasView(Activity context) {
        // Guards a call before any load. A null result from getNativeAd likewise leaves the view
        // empty.
        if (atNatives == null) {
            return;
        }
        NativeAd nativeAd = atNatives.getNativeAd();
        //This is a banner ad
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i("MARSDK-AD", "native ad onAdImpressed:\n" + atAdInfo.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i("MARSDK-AD", "native ad onAdClicked:\n" + atAdInfo.toString());
                    // A click on the ad also hides the banner.
                    hide();
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    Log.i("MARSDK-AD", "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    Log.i("MARSDK-AD", "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                    Log.i("MARSDK-AD", "native ad onAdVideoProgress:" + progress);
                }
            });

            // 点击关闭时把广告视图从父布局移除
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.i("MARSDK-AD", "native ad onAdCloseButtonClick");
                    // The view is removed from its parent before hide, so it disappears from the
                    // screen even though doHide only marks it GONE.
                    if (atNativeAdView.getParent() != null) {
                        ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                    }
                    hide();
                }
            });

            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout is looked up by name at runtime and must exist in the host package, since
            // getIdentifier returns 0 when the name is missing.
            final ViewGroup adView = (ViewGroup) inflater.inflate(context.getResources().getIdentifier("mar_ss_native_banner_layout", "layout", context.getPackageName()), null);
            // 可点击区域
            List<View> mClickView = new ArrayList<>();
            // Only mar_banner_layout is registered as clickable through prepare; the close view
            // gets its own listener that hides the banner instead.
            mClickView.add(findView(adView, "mar_banner_layout"));
            final View mClose = findView(adView, "mar_banner_close");
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });

            nativeAd.renderAdView(bannerATView, new ATNativeAdRenderer<CustomNativeAd>() {
                @Override
                public View createView(Context context, int networkType) {
                    return adView;
                }

                @Override
                public void renderAdView(View view, CustomNativeAd ad) {
                    view.setVisibility(View.VISIBLE);
                    // Fills the captured adView, which is the same object createView handed back.
                    setCustomLayout(adView, ad);
                }
            });

            // Called after renderAdView so the registered clickable view already sits inside
            // bannerATView.
            nativeAd.prepare(bannerATView, mClickView, null);
        }

    }
    /**
     * Resolves a view id by name against the host package; the result is 0 when no id with that
     * name exists.
     */
    private int getViewId(String tag) {
        return bannerATView.getResources().getIdentifier(tag, "id", context.getPackageName());//获取控件Id;
    }

    /**
     * Same lookup for mipmap resources. mar_banner_logo serves below as both the placeholder and
     * the error image.
     */
    private int getMipmapId(String tag) {
        return bannerATView.getResources().getIdentifier(tag, "mipmap", context.getPackageName());//获取mipmap资源Id;
    }

    private View findView(View view, String tag) {
        return view.findViewById(getViewId(tag));
    }


    private void setCustomLayout(View view, CustomNativeAd ad) {
        TextView mTitle = (TextView) findView(view, "mar_banner_title");
        mTitle.setText(ad.getTitle());

        TextView mDescription = (TextView) findView(view, "mar_banner_desc");
        mDescription.setText(ad.getDescriptionText());

        ImageView mIcon = (ImageView) findView(view, "mar_banner_img");
        // Icon and logo are loaded only when the ad supplies them; otherwise the views keep
        // whatever the layout defines.
        if (ad.getIconImageUrl() != null) {
            loadImage(context, ad.getIconImageUrl(), mIcon, getMipmapId("mar_banner_logo"));
        }
        ImageView mLogo = (ImageView) findView(view, "mar_banner_logo");
        // getAdLogo returns a Bitmap, so this call resolves to the Bitmap overload of loadImage.
        if (ad.getAdLogo() != null) {
            loadImage(context, ad.getAdLogo(), mLogo, getMipmapId("mar_banner_logo"));
        }

        View bg = findView(view, "mar_banner_streamer");
        // The background of mar_banner_streamer must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        final AnimationDrawable bgAnim = (AnimationDrawable) bg.getBackground();
        bgAnim.start();

        ATNativeImageView mMainImageView = new ATNativeImageView(context);
        mMainImageView.setImage(ad.getMainImageUrl());
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mMainImageView.setLayoutParams(layoutParams);

    }
    /**
     * Glide.with(activity) ties the request to the activity's lifecycle. The same resource is
     * shown while loading and if loading fails.
     */
    private void loadImage(Activity context, String url, ImageView img, int res) {
        Glide.with(context).load(url).error(res).placeholder(res).into(img);
    }

    /**
     * Bitmap variant, picked by overload resolution when the ad logo is already decoded.
     */
    private void loadImage(Activity context, Bitmap bitmap, ImageView img, int res) {
        Glide.with(context).load(bitmap).error(res).placeholder(res).into(img);
    }

}

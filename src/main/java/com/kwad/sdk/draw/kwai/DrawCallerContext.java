package com.kwad.sdk.draw.kwai;

import android.support.annotation.Nullable;

import com.kwad.sdk.core.download.ApkDownloadHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.draw.DrawAdView;
import com.kwad.sdk.draw.player.DrawVideoPlayer;
import com.kwad.sdk.webcard.PlayerController;

/**
 * Draw广告各Presenter共用的数据
 */
public class DrawCallerContext {

    public AdTemplate adTemplate;
    public AdBaseFrameLayout adBaseFrameLayout;
    public ApkDownloadHelper apkDownloadHelper;
    public DrawAdView.AdInteractionListener adInteractionListener;
    public DrawVideoPlayer videoPlayController;
    /** 广告没有播放结束卡片时为null */
    @Nullable
    public PlayerController playerController;
}

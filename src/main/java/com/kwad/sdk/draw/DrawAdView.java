package com.kwad.sdk.draw;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwad.sdk.R;
import com.kwad.sdk.contentalliance.detail.video.DetailVideoView;
import com.kwad.sdk.core.download.ApkDownloadHelper;
import com.kwad.sdk.core.page.PageStateNotifier;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBasePvFrameLayout;
import com.kwad.sdk.draw.endcard.DrawVideoTailPresenter;
import com.kwad.sdk.draw.endcard.DrawWebCardPresenter;
import com.kwad.sdk.draw.kwai.DrawCallerContext;
import com.kwad.sdk.draw.kwai.DrawPresenterBase;
import com.kwad.sdk.draw.player.DrawVideoPlayer;
import com.kwad.sdk.draw.report.kwai.DrawVideoReportPresenter;
import com.kwad.sdk.webcard.PlayerController;

/**
 * Draw广告View: App用解析出的 {@link AdTemplate} 和监听创建并加入界面;
 * 加入并展示时播放广告视频, 隐藏时暂停, 移除时解绑并释放播放器
 */
public class DrawAdView extends AdBasePvFrameLayout {

    /** App的广告监听 */
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final PageStateNotifier pageStateNotifier = new PageStateNotifier();
    private final DrawCallerContext callerContext = new DrawCallerContext();
    private final DrawPresenterBase[] presenters = {
            new DrawVideoReportPresenter(), new DrawVideoTailPresenter(), new DrawWebCardPresenter()};
    private boolean playerResumed;

    public DrawAdView(Context context, @NonNull AdTemplate adTemplate, AdInteractionListener listener) {
        super(context);
        inflate(context, R.layout.ksad_draw_video, this);
        callerContext.adTemplate = adTemplate;
        callerContext.adBaseFrameLayout = this;
        callerContext.apkDownloadHelper = new ApkDownloadHelper(adTemplate);
        callerContext.adInteractionListener = listener;
        callerContext.videoPlayController = new DrawVideoPlayer(adTemplate, pageStateNotifier,
                (DetailVideoView) findViewById(R.id.ksad_video_player));
        if (!TextUtils.isEmpty(AdTemplateHelper.getAdInfo(adTemplate).playEndCardUrl)) {
            callerContext.playerController = new PlayerController();
        }
        for (DrawPresenterBase presenter : presenters) {
            presenter.create(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (DrawPresenterBase presenter : presenters) {
            presenter.bind(callerContext);
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        pageStateNotifier.setPageVisible(isVisible);
        if (isVisible && !playerResumed) {
            playerResumed = true;
            callerContext.videoPlayController.onResume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (DrawPresenterBase presenter : presenters) {
            presenter.unbind();
        }
        playerResumed = false;
        callerContext.videoPlayController.onPause();
    }
}

package com.kwad.sdk.draw.report.kwai;

import android.view.View;

import com.kwad.sdk.contentalliance.detail.video.VideoPlayAdapter;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayCallback;
import com.kwad.sdk.core.log.ErrorLogger;
import com.kwad.sdk.core.report.PlayReportHelper;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.view.AdBasePvFrameLayout;
import com.kwad.sdk.draw.kwai.DrawPresenterBase;
import com.kwad.sdk.utils.AdUtils;
import com.kwad.sdk.widget.VisibleListener;

import java.util.List;

/**
 * Draw广告上报Presenter
 */
public class DrawVideoReportPresenter extends DrawPresenterBase {

    private AdInfo adInfo;
    private AdTemplate adTemplate;
    private boolean paused = false;
    private List<Integer> pendingReportSeconds;
    private volatile boolean hasReportedPlay = false;

    private void reportPlayProgress(long currentPlayTime) {
        int currentPlaySecond = (int) Math.ceil(currentPlayTime / 1000f);
        if (pendingReportSeconds == null) {
            return;
        }
        if (pendingReportSeconds.isEmpty()) {
            return;
        }

        for (Integer reportSecond : pendingReportSeconds) {
            if (currentPlaySecond < reportSecond) {
                continue;
            }
            ReportHelper.reportPlayedSeconds(adTemplate, currentPlaySecond, null);
            pendingReportSeconds.remove(reportSecond);
            break;
        }
    }

    private void bindVisibleListener(VisibleListener listener) {
        View detailRootView = getRootView();
        if (detailRootView instanceof AdBasePvFrameLayout) {
            ((AdBasePvFrameLayout) detailRootView).setVisibleListener(listener);
        }
    }

    private VisibleListener mVisibleListener = new VisibleListener() {
        @Override
        public void onVisible() {
            AdUtils.onAdVisible(adTemplate);
        }
    };

    @Override
    protected void onBind() {
        super.onBind();
        adTemplate = callerContext.adTemplate;
        adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        pendingReportSeconds = AdInfoHelper.getReportSeconds(adInfo);
        callerContext.videoPlayController.addPlayListener(videoPlayListener);
        bindVisibleListener(mVisibleListener);
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        callerContext.videoPlayController.removePlayListener(videoPlayListener);
        bindVisibleListener(null);
    }

    private VideoPlayCallback videoPlayListener = new VideoPlayAdapter() {
        @Override
        public void onVideoPlayError(int what, int extra) {
            super.onVideoPlayError(what, extra);
            if (callerContext.adInteractionListener != null) {
                try {
                    callerContext.adInteractionListener.onVideoPlayError();
                } catch (Throwable throwable) {
                    ErrorLogger.logError(throwable);
                }
            }
        }

        @Override
        public void onVideoPlayProgress(long allTime, long currentPosition) {
            reportPlayProgress(currentPosition);
        }

        @Override
        public void onVideoPlayStart() {
            hasReportedPlay = false;
            if (!adTemplate.mPvReported) {
                if (callerContext.adInteractionListener != null) {
                    callerContext.adInteractionListener.onAdShow();
                }
            }

            if (callerContext.adInteractionListener != null) {
                try {
                    callerContext.adInteractionListener.onVideoPlayStart();
                } catch (Throwable throwable) {
                    ErrorLogger.logError(throwable);
                }
                paused = false;
            }

            ReportHelper.reportVideoPlayStart(adTemplate, null);
            ReportHelper.reportVideoStart(adTemplate);
        }

        @Override
        public void onVideoPlaying() {
            super.onVideoPlaying();
            if (paused) {
                paused = false;
                if (callerContext.adInteractionListener != null) {
                    try {
                        callerContext.adInteractionListener.onVideoPlayResume();
                    } catch (Throwable throwable) {
                        ErrorLogger.logError(throwable);
                    }
                }
            } else {
                if (!hasReportedPlay) {
                    hasReportedPlay = true;
                    PlayReportHelper.reportPlayEvent(adTemplate, System.currentTimeMillis(), 1);
                }
            }
        }

        @Override
        public void onVideoPlayPaused() {
            super.onVideoPlayPaused();
            if (callerContext.adInteractionListener != null) {
                try {
                    callerContext.adInteractionListener.onVideoPlayPause();
                } catch (Throwable throwable) {
                    ErrorLogger.logError(throwable);
                }
            }
            paused = true;
        }

        @Override
        public void onVideoPlayCompleted() {

            ReportHelper.reportVideoEnd(adTemplate);
            if (callerContext.adInteractionListener != null) {
                try {
                    callerContext.adInteractionListener.onVideoPlayEnd();
                } catch (Throwable throwable) {
                    ErrorLogger.logError(throwable);
                }
            }
        }
    };
}

package com.kwad.sdk.draw.player;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.kwad.sdk.contentalliance.detail.video.DetailVideoView;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayCallback;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayConfig;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayController;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayerCallback;
import com.kwad.sdk.core.page.PageStateListener;
import com.kwad.sdk.core.page.PageStateNotifier;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.helper.AdVideoHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.video.kwai.VideoPlayerListener;
import com.kwad.sdk.utils.AdUtils;
import com.kwad.sdk.utils.ScreenHelper;

/**
 * Draw广告视频播放器
 */
public class DrawVideoPlayer {

    private DetailVideoView videoView;
    private Context context;
    @NonNull
    private AdTemplate adTemplate;
    private long videoDuration;

    private VideoPlayController videoController;
    private PageStateNotifier pageStateNotifier;

    private VideoPlayerCallback videoPlayerCallback;

    public DrawVideoPlayer(@NonNull AdTemplate adTemplate,
                           @NonNull PageStateNotifier pageStateNotifier,
                           @NonNull DetailVideoView videoView) {
        this.adTemplate = adTemplate;
        videoDuration = AdInfoHelper.getVideoDuration(AdTemplateHelper.getAdInfo(adTemplate));
        this.pageStateNotifier = pageStateNotifier;
        this.context = videoView.getContext();
        this.videoView = videoView;

        videoController = new VideoPlayController(videoView);
        initPlayer();
        videoController.setPreparedCallback(new VideoPlayerListener.Callback() {
            @Override
            public void onPrepared(VideoPlayerListener videoPlayer) {
                playFromPosition(AdUtils.getPlayPosition(adTemplate));
            }
        });
    }

    private void playFromPosition(long position) {
        if (!pageStateNotifier.isPageVisible()) {
            return;
        }
        VideoPlayerCallback playerCallback = new VideoPlayerCallback(adTemplate, position);
        videoController.setVideoPlayerCallback(playerCallback);
        videoController.start();
    }

    public void onResume() {
        long position = AdUtils.getPlayPosition(adTemplate);
        if (videoController.getPlayer() == null) {
            initPlayer();
        }
        playFromPosition(position);
        pageStateNotifier.addListener(pageStateListener);
    }

    @MainThread
    public void addPlayListener(VideoPlayCallback listener) {
        if (listener == null) {
            return;
        }
        videoController.addPlayListener(listener);
    }

    @MainThread
    public void removePlayListener(VideoPlayCallback listener) {
        if (listener == null) {
            return;
        }
        videoController.removePlayListener(listener);
    }

    public void onPause() {
        videoPlayerCallback = null;
        pageStateNotifier.removeListener(pageStateListener);
        videoController.release();
    }

    public void pausePlayback() {
        videoController.pause();
        ScreenHelper.getInstance(context).setKeepScreenOn(false);
    }

    public void resumePlayback() {
        videoController.resume();
    }

    @MainThread
    public void release() {
        if (videoController != null) {
            videoController.reset();
            videoController.release();
        }
    }

    private void initPlayer() {

        VideoPlayConfig config =
                new VideoPlayConfig.VideoPlayConfigBuilder(adTemplate)
                        .videoUrl(AdTemplateHelper.getVideoUrl(adTemplate))
                        .photoId(AdVideoHelper.getPhotoId(AdTemplateHelper.getPhotoInfo(adTemplate)))
                        .videoPlayerStatus(adTemplate.mVideoPlayerStatus)
                        .playerCallback(new VideoPlayerCallback(adTemplate, AdUtils.getPlayPosition(adTemplate)))
                        .build();
        videoController.setPlayConfig(config, videoView);
        videoController.prepare();
    }

    private final PageStateListener pageStateListener = new PageStateListener() {
        @Override
        public void onPageInvisible() {
            if (videoPlayerCallback == null) {
                videoPlayerCallback = VideoPlayerCallback.create(adTemplate);
                videoController.setVideoPlayerCallback(videoPlayerCallback);
            }
            pausePlayback();
        }

        @Override
        public void onPageVisible() {
            resumePlayback();
        }
    };
}

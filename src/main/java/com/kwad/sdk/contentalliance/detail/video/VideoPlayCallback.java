package com.kwad.sdk.contentalliance.detail.video;

/**
 * 视频播放监听
 */
public interface VideoPlayCallback {

    void onVideoPlayStart();

    void onVideoPlaying();

    void onVideoPlayProgress(long allTime, long position);

    void onVideoPlayPaused();

    void onVideoPlayCompleted();

    void onVideoPlayError(int what, int extra);
}

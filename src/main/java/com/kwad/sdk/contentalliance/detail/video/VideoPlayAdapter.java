package com.kwad.sdk.contentalliance.detail.video;

/**
 * {@link VideoPlayCallback} 的空实现
 */
public class VideoPlayAdapter implements VideoPlayCallback {

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onVideoPlaying() {
    }

    @Override
    public void onVideoPlayProgress(long allTime, long position) {
    }

    @Override
    public void onVideoPlayPaused() {
    }

    @Override
    public void onVideoPlayCompleted() {
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
    }
}

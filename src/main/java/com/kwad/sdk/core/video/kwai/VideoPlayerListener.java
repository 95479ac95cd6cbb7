package com.kwad.sdk.core.video.kwai;

import android.media.MediaPlayer;

/**
 * 视频播放器 (基于 {@link MediaPlayer})
 */
public class VideoPlayerListener extends MediaPlayer {

    /** 播放器准备完成 */
    public interface Callback {
        void onPrepared(VideoPlayerListener videoPlayer);
    }
}

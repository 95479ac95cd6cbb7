package com.kwad.sdk.contentalliance.detail.video;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;

/**
 * 播放配置
 */
public class VideoPlayConfig {

    String videoUrl;
    long photoId;
    /** 播放到的位置保存在这里 */
    VideoPlayerStatus videoPlayerStatus;
    VideoPlayerCallback playerCallback;

    public static class VideoPlayConfigBuilder {

        private final VideoPlayConfig config = new VideoPlayConfig();

        public VideoPlayConfigBuilder(AdTemplate adTemplate) {
        }

        public VideoPlayConfigBuilder videoUrl(String videoUrl) {
            config.videoUrl = videoUrl;
            return this;
        }

        public VideoPlayConfigBuilder photoId(long photoId) {
            config.photoId = photoId;
            return this;
        }

        public VideoPlayConfigBuilder videoPlayerStatus(VideoPlayerStatus videoPlayerStatus) {
            config.videoPlayerStatus = videoPlayerStatus;
            return this;
        }

        public VideoPlayConfigBuilder playerCallback(VideoPlayerCallback playerCallback) {
            config.playerCallback = playerCallback;
            return this;
        }

        public VideoPlayConfig build() {
            return config;
        }
    }
}

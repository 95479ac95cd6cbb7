package com.kwad.sdk.contentalliance.detail.video;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.AdUtils;

/**
 * 广告视频的播放起点: {@link VideoPlayController#start()} 从这里的位置开始播放
 */
public class VideoPlayerCallback {

    final long position;

    /**
     * @param position 开始播放的位置(毫秒)
     */
    public VideoPlayerCallback(AdTemplate adTemplate, long position) {
        this.position = position;
    }

    /** 从广告保存的播放位置开始 */
    public static VideoPlayerCallback create(AdTemplate adTemplate) {
        return new VideoPlayerCallback(adTemplate, AdUtils.getPlayPosition(adTemplate));
    }
}

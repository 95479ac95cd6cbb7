package com.kwad.sdk.utils;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdUtils {

    /** 保存的播放位置(毫秒) */
    public static long getPlayPosition(AdTemplate adTemplate) {
        return adTemplate.mVideoPlayerStatus.playPosition;
    }
}

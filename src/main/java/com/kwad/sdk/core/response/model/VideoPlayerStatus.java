package com.kwad.sdk.core.response.model;

/**
 * 随广告保存的播放器状态
 */
public class VideoPlayerStatus {

    /** 播放到的位置(毫秒) */
    public long playPosition;
}

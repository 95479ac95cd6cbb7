package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;

import java.util.ArrayList;
import java.util.List;

public final class AdInfoHelper {

    /** 视频时长(秒) */
    public static long getVideoDuration(AdInfo adInfo) {
        return adInfo.videoDuration;
    }

    /** 待上报的播放秒数, 新的可修改列表 */
    public static List<Integer> getReportSeconds(AdInfo adInfo) {
        return new ArrayList<>(adInfo.reportSeconds);
    }
}

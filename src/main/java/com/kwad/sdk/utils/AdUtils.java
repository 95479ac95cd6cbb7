package com.kwad.sdk.utils;

import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdUtils {

    /** 保存的播放位置(毫秒) */
    public static long getPlayPosition(AdTemplate adTemplate) {
        return adTemplate.mVideoPlayerStatus.playPosition;
    }

    /** 广告展示: 上报一次曝光 */
    public static void onAdVisible(AdTemplate adTemplate) {
        if (adTemplate.mPvReported) {
            return;
        }
        adTemplate.mPvReported = true;
        ReportHelper.reportImpression(adTemplate);
    }
}

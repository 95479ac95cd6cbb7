package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.HashMap;
import java.util.Map;

public final class PlayReportHelper {

    /**
     * 播放事件
     *
     * @param time 事件时间(毫秒)
     * @param type 事件类型
     */
    public static void reportPlayEvent(AdTemplate adTemplate, long time, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(time));
        params.put("type", String.valueOf(type));
        ReportHelper.report(adTemplate, "play", params);
    }
}

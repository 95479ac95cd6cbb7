package com.kwad.sdk.core.response.model;

import com.kwad.sdk.json.JsonSerializable;
import com.kwad.sdk.json.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告信息
 */
public class AdInfo implements JsonSerializable {

    public String videoUrl;
    /** 视频时长(秒) */
    public int videoDuration;
    /** 播放到这些秒数时上报 */
    public List<Integer> reportSeconds = new ArrayList<>();

    @Override
    public void parseJson(JSONObject json) {
        videoUrl = json.optString("videoUrl");
        videoDuration = json.optInt("videoDuration");
        JSONArray seconds = json.optJSONArray("reportSeconds");
        for (int i = 0; seconds != null && i < seconds.length(); i++) {
            reportSeconds.add(seconds.optInt(i));
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putString(json, "videoUrl", videoUrl);
        JsonUtils.putInt(json, "videoDuration", videoDuration);
        JsonUtils.putJsonArray(json, "reportSeconds", new JSONArray(reportSeconds));
        return json;
    }
}

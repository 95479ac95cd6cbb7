package com.kwad.sdk.core.response.model;

import com.kwad.sdk.json.JsonSerializable;
import com.kwad.sdk.json.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 广告信息
 */
public class AdInfo implements JsonSerializable {

    public String videoUrl;
    /** 视频时长(秒) */
    public int videoDuration;
    /** 播放到这些秒数时上报 */
    public List<Integer> reportSeconds = new ArrayList<>();
    public String title;
    public String description;
    public String iconUrl;
    /** 转化链接: 点击后打开 */
    public String conversionUrl;
    /** 播放结束时展示的网页卡片, 可为空 */
    public String playEndCardUrl;
    /** 各行为的监测链接 */
    public Map<String, List<String>> trackUrls = new HashMap<>();

    @Override
    public void parseJson(JSONObject json) {
        videoUrl = json.optString("videoUrl");
        videoDuration = json.optInt("videoDuration");
        JSONArray seconds = json.optJSONArray("reportSeconds");
        for (int i = 0; seconds != null && i < seconds.length(); i++) {
            reportSeconds.add(seconds.optInt(i));
        }
        title = json.optString("title");
        description = json.optString("description");
        iconUrl = json.optString("iconUrl");
        conversionUrl = json.optString("conversionUrl");
        playEndCardUrl = json.optString("playEndCardUrl");
        JSONObject trackJson = json.optJSONObject("trackUrls");
        if (trackJson == null) {
            return;
        }
        for (Iterator<String> actions = trackJson.keys(); actions.hasNext(); ) {
            String action = actions.next();
            JSONArray urls = trackJson.optJSONArray(action);
            List<String> urlList = new ArrayList<>();
            for (int i = 0; urls != null && i < urls.length(); i++) {
                urlList.add(urls.optString(i));
            }
            trackUrls.put(action, urlList);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putString(json, "videoUrl", videoUrl);
        JsonUtils.putInt(json, "videoDuration", videoDuration);
        JsonUtils.putJsonArray(json, "reportSeconds", new JSONArray(reportSeconds));
        JsonUtils.putString(json, "title", title);
        JsonUtils.putString(json, "description", description);
        JsonUtils.putString(json, "iconUrl", iconUrl);
        JsonUtils.putString(json, "conversionUrl", conversionUrl);
        JsonUtils.putString(json, "playEndCardUrl", playEndCardUrl);
        JSONObject trackJson = new JSONObject();
        for (Map.Entry<String, List<String>> entry : trackUrls.entrySet()) {
            JsonUtils.putJsonArray(trackJson, entry.getKey(), new JSONArray(entry.getValue()));
        }
        JsonUtils.putJsonObject(json, "trackUrls", trackJson);
        return json;
    }
}

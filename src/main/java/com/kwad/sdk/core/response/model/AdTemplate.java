package com.kwad.sdk.core.response.model;

import com.kwad.sdk.json.JsonSerializable;
import com.kwad.sdk.json.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 下发的广告, 由广告返回的JSON解析 ({@link JsonUtils#parseJsonList})
 */
public class AdTemplate implements JsonSerializable {

    public List<AdInfo> adInfoList = new ArrayList<>();
    public PhotoInfo photoInfo = new PhotoInfo();

    /** 播放器状态, 随广告保存 */
    public VideoPlayerStatus mVideoPlayerStatus = new VideoPlayerStatus();
    /** 曝光已上报 */
    public boolean mPvReported;

    @Override
    public void parseJson(JSONObject json) {
        adInfoList = JsonUtils.parseJsonList(json.optString("adInfo"), AdInfo::new);
        JSONObject photoJson = json.optJSONObject("photoInfo");
        if (photoJson != null) {
            photoInfo.parseJson(photoJson);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONArray adInfoArray = new JSONArray();
        for (AdInfo adInfo : adInfoList) {
            adInfoArray.put(adInfo.toJson());
        }
        JsonUtils.putJsonArray(json, "adInfo", adInfoArray);
        JsonUtils.putJsonObject(json, "photoInfo", photoInfo.toJson());
        return json;
    }
}

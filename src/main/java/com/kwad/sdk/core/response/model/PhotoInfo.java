package com.kwad.sdk.core.response.model;

import com.kwad.sdk.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告视频的作品信息
 */
public class PhotoInfo implements JsonSerializable {

    public long photoId;

    @Override
    public void parseJson(JSONObject json) {
        photoId = json.optLong("photoId");
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("photoId", photoId);
        } catch (JSONException ignored) {
        }
        return json;
    }
}

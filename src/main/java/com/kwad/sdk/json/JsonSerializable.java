package com.kwad.sdk.json;

import org.json.JSONObject;

/**
 * 可与JSON互转的对象
 */
public interface JsonSerializable {

    void parseJson(JSONObject json);

    JSONObject toJson();
}

package com.kwad.sdk.json;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json工具类
 */
public final class JsonUtils {

    /**
     * 将json字符串解析为Java对象列表
     */
    public static <T extends JsonSerializable> List<T> parseJsonList(String jsonString, @NonNull JsonObjectFactory<T> objectFactory) {
        List<T> jsonList = new ArrayList<>();

        if (TextUtils.isEmpty(jsonString)) {
            return jsonList;
        }

        try {
            final JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                T item = objectFactory.createInstance();
                item.parseJson(jsonObjectItem);
                jsonList.add(item);
            }
        } catch (Exception e) {
        }

        return jsonList;
    }

    /**
     * 转换Set集合为JSON Array
     */
    public static <T> JSONArray toJsonArray(@NonNull Set<T> jsonSerializableSet) {
        final JSONArray jsonArray = new JSONArray();
        for (T object : jsonSerializableSet) {
            if (!(object instanceof JSONObject) && !(object instanceof JsonSerializable)) {
                continue;
            }
            if (object instanceof JsonSerializable) {
                object = (T) ((JsonSerializable) object).toJson();
            }
            jsonArray.put(object);
        }
        return jsonArray;
    }

    /**
     * Map转jsonObject
     */
    public static JSONObject mapToJsonObject(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        if (map == null || map.isEmpty()) {
            return jsonObject;
        }
        try {
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public static void putInt(JSONObject jsonObject, String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putJsonArray(JSONObject jsonObject, String key, JSONArray value) {
        if (value == null || value.length() == 0 || jsonObject == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putJsonObject(JSONObject jsonObject, String key, JSONObject value) {
        if (value == null || jsonObject == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putBoolean(JSONObject jsonObject, String key, boolean value) {
        if (jsonObject == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}

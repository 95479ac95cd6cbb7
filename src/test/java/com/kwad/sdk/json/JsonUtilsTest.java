package com.kwad.sdk.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    static class Item implements JsonSerializable {
        String name;

        @Override
        public void parseJson(JSONObject json) {
            name = json.optString("name");
        }

        @Override
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            JsonUtils.putString(json, "name", name);
            return json;
        }
    }

    @Test
    public void parsesListsSetsMapsAndPuts() throws Exception {
        List<Item> items = JsonUtils.parseJsonList("[{\"name\":\"a\"},{\"name\":\"b\"}]", Item::new);
        assertEquals(2, items.size());
        assertEquals("b", items.get(1).name);

        Set<Object> set = new LinkedHashSet<>();
        set.add(items.get(0));
        set.add(new JSONObject("{\"k\":1}"));
        set.add("neither");
        set.add(5);
        JSONArray array = JsonUtils.toJsonArray(set);
        assertEquals("[{\"name\":\"a\"},{\"k\":1}]", array.toString());

        Map<String, String> map = new LinkedHashMap<>();
        map.put("x", "1");
        assertEquals("{\"x\":\"1\"}", JsonUtils.mapToJsonObject(map).toString());

        JSONObject json = new JSONObject();
        JsonUtils.putInt(json, "i", 3);
        JsonUtils.putBoolean(json, "b", true);
        JsonUtils.putJsonArray(json, "a", array);
        JsonUtils.putJsonObject(json, "o", map.isEmpty() ? null : JsonUtils.mapToJsonObject(map));
        assertEquals("{\"i\":3,\"b\":true,\"a\":[{\"name\":\"a\"},{\"k\":1}],\"o\":{\"x\":\"1\"}}", json.toString());
    }

    @Test
    public void emptyOrInvalidInput() {
        assertTrue(JsonUtils.parseJsonList("", Item::new).isEmpty());
        assertTrue(JsonUtils.parseJsonList("{not an array", Item::new).isEmpty());
        // an item that is not an object stops the parse, keeping what came before it
        assertEquals(1, JsonUtils.parseJsonList("[{\"name\":\"a\"},7,{\"name\":\"c\"}]", Item::new).size());
        assertEquals(0, JsonUtils.mapToJsonObject(null).length());
        assertEquals(0, JsonUtils.toJsonArray(Collections.singleton("text")).length());

        JSONObject json = new JSONObject();
        JsonUtils.putJsonArray(json, "a", new JSONArray());
        JsonUtils.putJsonArray(null, "a", new JSONArray().put(1));
        JsonUtils.putJsonObject(json, "", new JSONObject());
        JsonUtils.putJsonObject(json, "o", null);
        JsonUtils.putBoolean(json, null, true);
        JsonUtils.putBoolean(null, "b", true);
        assertFalse(json.keys().hasNext());
    }
}

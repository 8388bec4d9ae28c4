/* Stand-in for the live-class SDK (not to be had here): JSON helpers, handed on to Gson. */
package com.baijiayun.livecore.utils;

import com.baijiayun.livecore.models.LPShortResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class LPJsonUtils {
    private static final Gson GSON = new Gson();

    /** An LPShortResult keeps its data as the JSON object it is. */
    public static Object parseString(String json, Class<?> type) {
        if (type == LPShortResult.class) {
            JsonObject root = GSON.fromJson(json, JsonObject.class);
            LPShortResult<JsonObject> result = new LPShortResult<>();
            result.code = root.has("code") ? root.get("code").getAsInt() : 0;
            result.data = root.getAsJsonObject("data");
            return result;
        }
        return GSON.fromJson(json, type);
    }

    public static <T> T parseJsonObject(JsonObject json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}

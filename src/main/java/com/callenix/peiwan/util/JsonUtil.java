package com.callenix.peiwan.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the envelope of a backend answer: {"code": ..., "msg": ..., "data": ...}.
 */
public class JsonUtil {

    /**
     * The "code" as text ("1" is success); "" when the answer has none or is no JSON object.
     */
    public static String optCode(String json) {
        return optString(json, "code");
    }

    /**
     * The "msg" text; "" when there is none.
     */
    public static String optMsg(String json) {
        return optString(json, "msg");
    }

    private static String optString(String json, String key) {
        if (json == null) {
            return "";
        }
        try {
            JsonElement root = new JsonParser().parse(json);
            if (!root.isJsonObject()) {
                return "";
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement value = object.get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}

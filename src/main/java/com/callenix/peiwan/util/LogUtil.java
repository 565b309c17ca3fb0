/*
 * Thin wrappers over android.util.Log that check App.isDebug on every call and turn any message
 * object into text with String.valueOf, so a null message prints as "null".
 */
package com.callenix.peiwan.util;

import android.util.Log;

import com.callenix.peiwan.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's debug log: writes to logcat only in debug builds ({@link App#isDebug}).
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "peiwan";

    public static void d(String tag, Object msg) {
        if (App.isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, Object msg) {
        if (App.isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * Errors logged without a tag go under DEFAULT_TAG.
     */
    public static void e(Object msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (App.isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (App.isDebug) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    /**
     * Logs a JSON text indented; text that is no JSON as it is.
     */
    public static void json(String tag, String json) {
        if (!App.isDebug) {
            return;
        }
        String text = json;
        if (json != null) {
            try {
                String trimmed = json.trim();
                if (trimmed.startsWith("{")) {
                    // Indents by four spaces, so {"code":1} is logged with "code" on its own
                    // indented line.
                    text = new JSONObject(trimmed).toString(4);
                } else if (trimmed.startsWith("[")) {
                    text = new JSONArray(trimmed).toString(4);
                }
            } catch (JSONException e) {
                // Malformed JSON falls back to the raw text; text that starts with neither a brace
                // nor a bracket is never parsed.
                text = json;
            }
        }
        Log.d(tag, String.valueOf(text));
    }
}

/*
 * Reads update information from a JSONObject; absent keys take org.json defaults, so version_code
 * becomes 0, the strings become empty and is_forced becomes false, never null.
 */
package com.callenix.peiwan.mvp.setting.bean;

import org.json.JSONObject;

public class VersionBean {

    public VersionBean(JSONObject object) {
        version_code = object.optInt("version_code");
        version_name = object.optString("version_name");
        url = object.optString("url");
        note = object.optString("note");
        is_forced = object.optBoolean("is_forced");
    }


    public int version_code;
    public String version_name;
    public String url;
    public String note;
    public Boolean is_forced;
}

/*
 * Builds a comment from a JSON object by reading eight keys with optString. A missing key becomes
 * an empty string rather than null, and numeric-looking values such as level stay strings.
 */
package com.callenix.peiwan.mvp.dynamic.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class CommentBean extends BaseBean {
    public String uid;
    public String reply_content;
    public String create_time;
    public String nickname;
    public String avatar;
    public String level;
    public String noble;
    public String id;

    public CommentBean(JSONObject json) {
        uid = json.optString("uid");
        reply_content = json.optString("reply_content");
        create_time = json.optString("create_time");
        nickname = json.optString("nickname");
        avatar = json.optString("avatar");
        level = json.optString("level");
        noble = json.optString("noble");
        id = json.optString("id");
    }
}

/*
 * Builds a noble upgrade notice from a socket JSON payload, copying each field into a public
 * string in the constructor.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import org.json.JSONObject;

/**
 * Socket "user_upgrade": a user reached a noble rank (after is its name).
 */
public class UserUpGradeBean extends BaseBean {
    public String room_id;
    public String donor_uid;
    public String nickname;
    public String avatar;
    public String after;
    public String after_noble_id;

    /**
     * optString returns "" for an absent key and turns numbers into their text, so every field
     * here is a non-null string.
     */
    public UserUpGradeBean(JSONObject json) {
        room_id = json.optString("room_id");
        donor_uid = json.optString("donor_uid");
        nickname = json.optString("nickname");
        avatar = json.optString("avatar");
        after = json.optString("after");
        after_noble_id = json.optString("after_noble_id");
    }
}

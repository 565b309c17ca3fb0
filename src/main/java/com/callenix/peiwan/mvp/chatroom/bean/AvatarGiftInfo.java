/*
 * Reads the three cover fields from the socket JSON once, in the constructor, and exposes them
 * read-only.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import org.json.JSONObject;

/**
 * Socket "accept_room_cover_avatar": a gift cover shown over uid's avatar (num left).
 */
public class AvatarGiftInfo extends BaseBean {
    private String uid;
    private String path;
    private int num;

    /**
     * optString and optInt give an empty string or 0 for missing keys instead of throwing.
     */
    public AvatarGiftInfo(JSONObject json) {
        uid = json.optString("uid");
        path = json.optString("path");
        num = json.optInt("num");
    }

    public String getUid() {
        return uid;
    }

    public String getPath() {
        return path;
    }

    public int getNum() {
        return num;
    }
}

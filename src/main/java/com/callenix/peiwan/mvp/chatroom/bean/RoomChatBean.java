package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * Socket "chat": a room message of uid. type is "text", "image", "emoji", "shake" or a game
 * ("dice", "cyclesl", "card"); userProperty holds the sender's badges.
 */
public class RoomChatBean extends BaseBean {
    public String room_id;
    public String uid;
    public String nickname;
    public String message;
    public String type;
    public RoomUserProperty userProperty;

    public RoomChatBean(JSONObject json) {
        room_id = json.optString("room_id");
        uid = json.optString("uid");
        nickname = json.optString("nickname");
        message = json.optString("message");
        type = json.optString("type");
        // Without a userProperty object, the badges (bubble, guard) are read from the message itself.
        JSONObject property = json.optJSONObject("userProperty");
        userProperty = new RoomUserProperty(property != null ? property : json);
    }
}

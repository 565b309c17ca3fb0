package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import org.json.JSONObject;

/**
 * Socket "red_packet_gone": the red packet of f_uid is used up (userid took the last part).
 */
public class RedPacketGoneBean extends BaseBean {
    public String room_id;
    public String red_order_id;
    public String userid;
    public String f_uid;
    public String f_nickname;

    public RedPacketGoneBean(JSONObject json) {
        room_id = json.optString("room_id");
        red_order_id = json.optString("red_order_id");
        userid = json.optString("userid");
        f_uid = json.optString("f_uid");
        f_nickname = json.optString("f_nickname");
    }
}

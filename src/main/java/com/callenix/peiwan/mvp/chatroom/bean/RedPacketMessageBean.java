package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import org.json.JSONObject;

/**
 * Socket "send_red_packet"/"red_packet_warn": userid sent a red packet (is_min "1": only users on the mic may take it).
 */
public class RedPacketMessageBean extends BaseBean {
    public String room_id;
    public String red_order_id;
    public String userid;
    public String nickname;
    public String message;
    public String money;
    public String is_min;

    public RedPacketMessageBean(JSONObject json) {
        room_id = json.optString("room_id");
        red_order_id = json.optString("red_order_id");
        userid = json.optString("userid");
        nickname = json.optString("nickname");
        message = json.optString("message");
        money = json.optString("money");
        is_min = json.optString("is_min");
    }
}

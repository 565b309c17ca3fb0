/*
 * Copies the eight keys of one receive_red_packet message into public text fields. Each is read
 * with optString, so a missing key gives "" rather than an exception, and money stays text for
 * display.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import org.json.JSONObject;

/**
 * Socket "receive_red_packet": t_uid took part of f_uid's red packet.
 */
public class RedPacketReceiveBean extends BaseBean {
    public String room_id;
    public String red_order_id;
    public String userid;
    public String f_uid;
    public String f_nickname;
    public String t_uid;
    public String t_nickname;
    public String money;

    public RedPacketReceiveBean(JSONObject json) {
        room_id = json.optString("room_id");
        red_order_id = json.optString("red_order_id");
        userid = json.optString("userid");
        f_uid = json.optString("f_uid");
        f_nickname = json.optString("f_nickname");
        t_uid = json.optString("t_uid");
        t_nickname = json.optString("t_nickname");
        money = json.optString("money");
    }
}

package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * User-defined socket message "gift" (a SendGiftSuccess relayed to the room): userid gave
 * gift_numbers of a gift to pw_uid (one or more users, sent comma-joined). The sender is "userid"
 * when the server names it, else the request's "donor_uid". combo is the combo tap count,
 * comboFinish "1" marks the end of a combo.
 */
public class GiftCallBackBean extends BaseBean {
    public String room_id;
    public String userid;
    public String[] pw_uid;
    public String gift_name;
    public String gift_path;
    public String g_alias;
    public String gift_numbers;
    public int price;
    public int combo;
    public String comboFinish;
    public int is_free;
    public int giftHotScore;

    public GiftCallBackBean(JSONObject json) {
        room_id = json.optString("room_id");
        userid = json.optString("userid", json.optString("donor_uid"));
        String pw = json.optString("pw_uid");
        pw_uid = pw.isEmpty() ? new String[0] : pw.split(",");
        gift_name = json.optString("gift_name");
        gift_path = json.optString("gift_path");
        g_alias = json.optString("g_alias");
        gift_numbers = json.optString("gift_numbers");
        price = json.optInt("price");
        combo = json.optInt("combo", 1);
        comboFinish = json.optString("comboFinish");
        is_free = json.optInt("is_free");
        giftHotScore = json.optInt("giftHotScore");
    }
}

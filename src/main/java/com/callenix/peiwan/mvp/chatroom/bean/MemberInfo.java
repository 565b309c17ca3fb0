package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * A user in a chat room (socket member_info, v2/getRoomUserInfo). zuowei is the seat frame,
 * speak the speaking animation ("" or "1" for none), pn_score the charm score of the seat.
 */
public class MemberInfo extends BaseBean {
    public String uid;
    public String room_id;
    public String nickname;
    public String avatar;
    public String sex;
    public String noble_id;
    public String vip_uid;
    public String medal;
    public String mounts_alias = "";
    public String zuowei;
    public String speak;
    public int pn_score;

    public MemberInfo() {
    }

    public MemberInfo(JSONObject json) {
        uid = json.optString("uid");
        room_id = json.optString("room_id");
        nickname = json.optString("nickname");
        avatar = json.optString("avatar");
        sex = json.optString("sex");
        noble_id = json.optString("noble_id");
        vip_uid = json.optString("vip_uid");
        medal = json.optString("medal");
        mounts_alias = json.optString("mounts_alias");
        zuowei = json.optString("zuowei");
        speak = json.optString("speak");
        pn_score = json.optInt("pn_score");
    }
}

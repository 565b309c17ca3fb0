package com.callenix.peiwan.mvp.chatroom.bean.plane;

import com.callenix.peiwan.base.BaseBean;

/**
 * Socket "accept_room_push_gift" (parsed by Gson): a plane announcing a gift, leading to room_id.
 * animation_type is "static" (static_img is the background), "big_dynamic" or "small_dynamic";
 * type is the plane kind the handler sets.
 */
public class AppointedGiftPlane extends BaseBean {
    public int type;
    public String animation_type;
    public String static_img;
    private String room_id;
    private String planeText;
    private String gift_img;
    private String explain;

    public String getRoom_id() {
        return room_id;
    }

    public String getPlaneText() {
        return planeText;
    }

    public String getGift_img() {
        return gift_img;
    }

    public String getExplain() {
        return explain;
    }
}

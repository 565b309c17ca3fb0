/*
 * Holds the top couple of the love wall. It gives the user's and the playmate's avatar, nickname,
 * noble and vip fields, plus the gift icon and total and the room, through getters only. It is the
 * fuller form of LoveWitnessListBean, adding uid, noble, vip and express.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * The top of the love wall: user and pw, the gift and room of their love.
 */
public class LoveWitnessBean extends BaseBean {
    /**
     * Only one uid is kept, though two people are shown.
     */
    private String uid;
    private String room_id;
    private String room_name;
    private String user_avatar;
    private String user_nickname;
    private String user_noble;
    /**
     * The vip fields are ints, while the noble fields are strings.
     */
    private int user_vip_uid;
    private String pw_avatar;
    private String pw_nickname;
    private String pw_noble;
    private int pw_vip_uid;
    private String icon_path;
    /**
     * Kept as a string, like the same field in LoveWitnessListBean.
     */
    private String total_num;
    /**
     * Starts as the empty string, unlike every other field here, which starts null or 0. An object
     * built without an express value returns "" from getExpress.
     */
    private String express = "";

    public String getUid() {
        return uid;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_noble() {
        return user_noble;
    }

    public int getUser_vip_uid() {
        return user_vip_uid;
    }

    public String getPw_avatar() {
        return pw_avatar;
    }

    public String getPw_nickname() {
        return pw_nickname;
    }

    public String getPw_noble() {
        return pw_noble;
    }

    public int getPw_vip_uid() {
        return pw_vip_uid;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getExpress() {
        return express;
    }
}

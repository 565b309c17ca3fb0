/*
 * Holds one row of the love wall list, a slimmer form of LoveWitnessBean without uid, noble, vip
 * or express. Every field is a String read through a getter and never assigned here.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * An entry of the love wall list: user and pw, the gift (icon_path, total_num) and room of their love.
 */
public class LoveWitnessListBean extends BaseBean {
    private String room_id;
    private String room_name;
    private String user_avatar;
    private String user_nickname;
    private String pw_avatar;
    private String pw_nickname;
    private String icon_path;
    /**
     * A string, so summing or sorting rows by it needs parsing.
     */
    private String total_num;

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

    public String getPw_avatar() {
        return pw_avatar;
    }

    public String getPw_nickname() {
        return pw_nickname;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public String getTotal_num() {
        return total_num;
    }
}

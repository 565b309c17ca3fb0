package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import com.google.gson.Gson;

/**
 * Socket "plane_show": a big gift flies over all rooms. nickname gave number of g_alias to
 * pw_nickname in room_id; a combo gives once_num per tap combo_num times.
 */
public class PlaneShowBean extends BaseBean {
    private String room_id;
    private String nickname;
    private String pw_nickname;
    private String g_alias;
    private int number;
    public int once_num;
    public int combo_num;

    /**
     * Reads the "data" text of the socket message.
     */
    public static PlaneShowBean parse(String data) {
        return new Gson().fromJson(data, PlaneShowBean.class);
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPw_nickname() {
        return pw_nickname;
    }

    public String getG_alias() {
        return g_alias;
    }

    public int getNumber() {
        return number;
    }
}

package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.socket.requestbean.BaseRequestBean;

/**
 * A game a room can play (v1/app_games); sent as "select_app_game" with room_id set to the room.
 */
public class GameBean extends BaseRequestBean {
    private String id;
    private String name;
    private String icon_path;
    private String room_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}

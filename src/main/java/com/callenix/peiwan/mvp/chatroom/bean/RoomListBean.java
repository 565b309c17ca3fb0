/*
 * Holds one room's data for display in a room list, filled from outside since it has only getters;
 * besides name, image and description it carries label, tag, color, heat and a member count.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A room of the room lists.
 */
public class RoomListBean extends BaseBean {
    private String room_id;
    private String room_name;
    private String room_img;
    /**
     * Starts as an empty string, so if nothing assigns it, the getter returns "" instead of null.
     */
    private String app_border_pic = "";
    private String describe;
    private String label;
    private String label_icon;
    private String tag_note;
    private String color;
    /**
     * The heat score is kept as text, not parsed into a number.
     */
    private String hot_score;
    /**
     * The count is an int, so it reads 0 when nothing assigns it.
     */
    private int room_number;

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_img() {
        return room_img;
    }

    public String getApp_border_pic() {
        return app_border_pic;
    }

    public String getDescribe() {
        return describe;
    }

    public String getLabel() {
        return label;
    }

    public String getLabel_icon() {
        return label_icon;
    }

    public String getTag_note() {
        return tag_note;
    }

    public String getColor() {
        return color;
    }

    public String getHot_score() {
        return hot_score;
    }

    public int getRoom_number() {
        return room_number;
    }
}

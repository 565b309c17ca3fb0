package com.callenix.peiwan.mvp.peiwan.bean;

/**
 * A medal: its picture and title; is_have is 1 when the playmate has it.
 */
public class PWHomeMedalWallBean {
    private String picture;
    private String title;
    private int is_have;

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public int getIs_have() {
        return is_have;
    }
}

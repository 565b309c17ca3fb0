package com.callenix.peiwan.mvp.peiwan.bean;

/**
 * A gift of the gift wall: its icon, name and how many of it were received.
 */
public class PWHomeGiftWallBean {
    private String icon_path;
    private String name;
    private int received_num;

    public String getIcon_path() {
        return icon_path;
    }

    public String getName() {
        return name;
    }

    public int getReceived_num() {
        return received_num;
    }
}

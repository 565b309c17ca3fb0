package com.callenix.peiwan.mvp.home.bean;

/**
 * One item of a first-recharge gift package; valid_time is in days, 0 for a lasting item.
 */
public class BigPackageGiftBean {
    private String title;
    private String name;
    private String imageUrl;
    private int num;
    private int valid_time;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getNum() {
        return num;
    }

    public int getValid_time() {
        return valid_time;
    }
}

package com.callenix.peiwan.mvp.order.bean;

/**
 * The answer to sending a gift: the gift's picture and the level-up it brought.
 */
public class UpGradeBean {
    private String img_url;
    private UpGradeInfoBean upgrade_info;

    public String getImg_url() {
        return img_url;
    }

    public UpGradeInfoBean getUpgrade_info() {
        return upgrade_info;
    }
}

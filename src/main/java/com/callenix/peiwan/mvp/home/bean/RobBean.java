package com.callenix.peiwan.mvp.home.bean;

/**
 * A playmate who grabbed a flash invite (socket flash_order_rob_list, or the grab list); free
 * "0" means paid at service_price, sex "1" male and "2" female.
 */
public class RobBean {
    private String uid;
    private String avatar;
    private String nickname;
    private String age;
    private String sex;
    private String free;
    private String service_price;
    private String pw_order_num;
    private String media_path;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getFree() {
        return free;
    }

    public String getService_price() {
        return service_price;
    }

    public String getPw_order_num() {
        return pw_order_num;
    }

    public String getMedia_path() {
        return media_path;
    }
}

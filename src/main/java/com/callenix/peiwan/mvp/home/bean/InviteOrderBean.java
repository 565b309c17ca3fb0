package com.callenix.peiwan.mvp.home.bean;

import java.io.Serializable;

/**
 * A flash-invite order: what is wanted (class, title, num units, remark, sex), its state (free
 * 1 for a free invite, cancel_status "1" when it was cancelled with cancel_mag), how many
 * playmates are online, and the times in seconds (create_time as text, now_time the server's
 * clock).
 */
public class InviteOrderBean implements Serializable {
    private String order_id;
    private int class_id;
    private String title;
    private String num;
    private String unit;
    private String remark;
    private String sex;
    private String nickname;
    private int free;
    private int online;
    private String cancel_status;
    private String cancel_mag;
    private String create_time;
    private long now_time;

    public String getOrder_id() {
        return order_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }

    public String getUnit() {
        return unit;
    }

    public String getRemark() {
        return remark;
    }

    public String getSex() {
        return sex;
    }

    public String getNickname() {
        return nickname;
    }

    public int getFree() {
        return free;
    }

    public int getOnline() {
        return online;
    }

    public String getCancel_status() {
        return cancel_status;
    }

    public String getCancel_mag() {
        return cancel_mag;
    }

    public String getCreate_time() {
        return create_time;
    }

    public long getNow_time() {
        return now_time;
    }
}

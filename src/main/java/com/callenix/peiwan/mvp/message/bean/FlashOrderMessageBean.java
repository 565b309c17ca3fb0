package com.callenix.peiwan.mvp.message.bean;

/**
 * A flash-order message: the order (relatedid), its service, size and note, who placed it,
 * whether it is free (1), and its state (status; 4 once grabbed).
 */
public class FlashOrderMessageBean {
    private String relatedid;
    private String name;
    private String nickname;
    private String note;
    private String num;
    private String unit;
    private String dateline;
    private int free;
    private int status;

    public String getRelatedid() {
        return relatedid;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNote() {
        return note;
    }

    public String getNum() {
        return num;
    }

    public String getUnit() {
        return unit;
    }

    public String getDateline() {
        return dateline;
    }

    public int getFree() {
        return free;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

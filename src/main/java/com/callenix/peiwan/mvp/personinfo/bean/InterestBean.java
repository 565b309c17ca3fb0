package com.callenix.peiwan.mvp.personinfo.bean;

/**
 * An interest to pick; isselect is 1 while it is picked.
 */
public class InterestBean {
    private int id;
    private String name;
    private int isselect;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsselect() {
        return isselect;
    }

    public void setIsselect(int isselect) {
        this.isselect = isselect;
    }
}

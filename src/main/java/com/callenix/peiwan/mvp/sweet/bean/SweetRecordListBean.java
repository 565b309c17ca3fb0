package com.callenix.peiwan.mvp.sweet.bean;

/**
 * A prize record of the user: the prize won, the magic beans it gave and when.
 */
public class SweetRecordListBean {
    private String name;
    private int magic_bean;
    private String create_time;

    public String getName() {
        return name;
    }

    public int getMagic_bean() {
        return magic_bean;
    }

    public String getCreate_time() {
        return create_time;
    }
}

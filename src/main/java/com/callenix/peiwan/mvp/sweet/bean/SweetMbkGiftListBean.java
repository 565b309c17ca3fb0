package com.callenix.peiwan.mvp.sweet.bean;

/**
 * A gift to exchange magic beans for; selectStatus is 1 while it is the chosen one.
 */
public class SweetMbkGiftListBean {
    private int id;
    private int selectStatus;

    public int getId() {
        return id;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }
}

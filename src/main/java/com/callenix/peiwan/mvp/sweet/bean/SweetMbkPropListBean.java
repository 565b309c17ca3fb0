package com.callenix.peiwan.mvp.sweet.bean;

/**
 * A dress-up prop to exchange magic beans for: name, picture, price in magic beans; selectStatus is 1 while it is the chosen one.
 */
public class SweetMbkPropListBean {
    private int id;
    private String name;
    private String picture;
    private int price;
    private int selectStatus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getPrice() {
        return price;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }
}

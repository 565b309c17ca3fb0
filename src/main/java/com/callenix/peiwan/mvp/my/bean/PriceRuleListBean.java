package com.callenix.peiwan.mvp.my.bean;

/**
 * A price step: from hours orders taken on, the playmate may ask price.
 */
public class PriceRuleListBean {
    private int hours;
    private String price;

    public int getHours() {
        return hours;
    }

    public String getPrice() {
        return price;
    }
}

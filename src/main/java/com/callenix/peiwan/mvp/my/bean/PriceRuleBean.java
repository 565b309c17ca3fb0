package com.callenix.peiwan.mvp.my.bean;

import java.util.List;

/**
 * The price steps of one service class; isSelect is 1 while its steps are unfolded.
 */
public class PriceRuleBean {
    private String name;
    private List<PriceRuleListBean> price;
    private int isSelect;

    public String getName() {
        return name;
    }

    public List<PriceRuleListBean> getPrice() {
        return price;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}

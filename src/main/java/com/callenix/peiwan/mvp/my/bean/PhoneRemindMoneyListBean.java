package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A phone-remind plan price (10, 27 or 100 for 1, 3 or 12 months); isSelect is 1 for the chosen one.
 */
public class PhoneRemindMoneyListBean extends BaseBean {
    private int money;
    private int isSelect;

    public int getMoney() {
        return money;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}

package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A deposit amount the playmate can pay; isSelect is 1 for the chosen one.
 */
public class CautionMoneyListBean extends BaseBean {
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

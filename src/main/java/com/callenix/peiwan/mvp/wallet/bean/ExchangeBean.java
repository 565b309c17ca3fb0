/*
 * Holds exchange values parsed from a JSON object. diamond, price and proportion are strings,
 * while total and gold_bean are set only through their setters and stay 0 until then.
 */
package com.callenix.peiwan.mvp.wallet.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

public class ExchangeBean extends BaseBean {
    public String diamond;
    public String price;
    public String proportion;
    private int total;
    private int gold_bean;

    /**
     * Missing keys become "" through optString rather than null. total and gold_bean are not read
     * from the object here.
     */
    public ExchangeBean(JSONObject object) {
        diamond = object.optString("diamond");
        price = object.optString("price");
        proportion = object.optString("proportion");
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getGold_bean() {
        return gold_bean;
    }

    public void setGold_bean(int gold_bean) {
        this.gold_bean = gold_bean;
    }
}

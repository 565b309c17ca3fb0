package com.callenix.peiwan.mvp.detail.bean;

import org.json.JSONObject;

/**
 * A discount step: orders of at least hour hours get discount.
 */
public class DiscountBean {
    public String discount;
    public String hour;

    public DiscountBean() {
    }

    DiscountBean(JSONObject object) {
        discount = object.optString("discount");
        hour = object.optString("hour");
    }
}

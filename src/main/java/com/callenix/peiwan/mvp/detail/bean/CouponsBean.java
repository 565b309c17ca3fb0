package com.callenix.peiwan.mvp.detail.bean;

import org.json.JSONObject;

/**
 * A coupon usable for an order: id sent as coupons_id, desc shown in the picker, money its value
 * in yuan.
 */
public class CouponsBean {
    public String id;
    public String desc;
    public String money;

    public CouponsBean(String id, String desc, String money) {
        this.id = id;
        this.desc = desc;
        this.money = money;
    }

    CouponsBean(JSONObject object) {
        this(object.optString("id"), object.optString("desc"), object.optString("money"));
    }
}

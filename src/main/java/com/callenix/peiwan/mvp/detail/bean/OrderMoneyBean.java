package com.callenix.peiwan.mvp.detail.bean;

import org.json.JSONObject;

/**
 * The price of an order as the server counts it: order_money before and pay_money after the
 * discounts, and money, the user's balance, all in yuan as text.
 */
public class OrderMoneyBean {
    public String order_money;
    public String pay_money;
    public String money;

    public OrderMoneyBean(JSONObject object) {
        order_money = object.optString("order_money");
        pay_money = object.optString("pay_money");
        money = object.optString("money");
    }
}

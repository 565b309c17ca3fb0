/*
 * Holds one order's full details, parsed field by field from the server's JSON with opt* getters,
 * so missing keys become empty strings or 0. Both the boss's side and the playmate's side of the
 * order are kept in the same object. second2MS turns the text countdown into milliseconds.
 */
package com.callenix.peiwan.mvp.order.bean;

import org.json.JSONObject;

/**
 * One order in full, for the boss (pw_* is the playmate) and the playmate (nickname, avatar, sex
 * of the boss). Money in fen as text, times "0" until they happened, second the countdown left in
 * seconds.
 */
public class OrderDetailBean {
    public String id;
    public String order_id;
    public String order_num;
    public String order_type;
    public String order_status;
    public String cancel_order_status;
    public String cancel_order_cause;
    public int appeal_status;
    public String is_appraise;
    public String name;
    public String price;
    public String unit;
    public String order_remark;
    public String pay_money;
    public String discount_money;
    /**
     * Kept as text. second2MS parses it when a number is needed.
     */
    public String second;
    public String place_order_time;
    public String pay_order_time;
    public String receipt_order_time;
    public String complete_order_time;
    public String appraise_time;
    public String cancel_order_time;
    public String uid;
    public String nickname;
    public String avatar;
    public String sex;
    public String pw_uid;
    public String pw_nickname;
    public String pw_avatar;
    public String pw_sex;
    public String pw_qq;
    public String user_contact;
    public String mobile;
    public String wechat;

    /**
     * Every field except appeal_status is read with optString, so numeric values such as prices
     * and times arrive as text.
     */
    public OrderDetailBean(JSONObject object) {
        id = object.optString("id");
        order_id = object.optString("order_id");
        order_num = object.optString("order_num");
        order_type = object.optString("order_type");
        order_status = object.optString("order_status");
        cancel_order_status = object.optString("cancel_order_status");
        cancel_order_cause = object.optString("cancel_order_cause");
        appeal_status = object.optInt("appeal_status");
        is_appraise = object.optString("is_appraise");
        name = object.optString("name");
        price = object.optString("price");
        unit = object.optString("unit");
        order_remark = object.optString("order_remark");
        pay_money = object.optString("pay_money");
        discount_money = object.optString("discount_money");
        second = object.optString("second");
        place_order_time = object.optString("place_order_time");
        pay_order_time = object.optString("pay_order_time");
        receipt_order_time = object.optString("receipt_order_time");
        complete_order_time = object.optString("complete_order_time");
        appraise_time = object.optString("appraise_time");
        cancel_order_time = object.optString("cancel_order_time");
        uid = object.optString("uid");
        nickname = object.optString("nickname");
        avatar = object.optString("avatar");
        sex = object.optString("sex");
        pw_uid = object.optString("pw_uid");
        pw_nickname = object.optString("pw_nickname");
        pw_avatar = object.optString("pw_avatar");
        pw_sex = object.optString("pw_sex");
        pw_qq = object.optString("pw_qq");
        user_contact = object.optString("user_contact");
        mobile = object.optString("mobile");
        wechat = object.optString("wechat");
    }

    /**
     * The countdown left, in milliseconds.
     */
    public long second2MS() {
        // Converts seconds to milliseconds: "90" gives 90000. Long.parseLong throws
        // NumberFormatException when second is empty (a missing key) or not a whole number.
        return Long.parseLong(second) * 1000;
    }
}

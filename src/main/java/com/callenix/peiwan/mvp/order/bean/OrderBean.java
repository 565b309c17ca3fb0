/*
 * Holds one row of an order list: either an order parsed field by field from the server's JSON, or
 * a bare section header that carries only its title. Each constructor sets the row kind in layout,
 * and getItemType hands that value to a multi-type adapter to choose the row layout. Missing JSON
 * keys don't fail; the opt* getters give empty strings for text and 0 for numbers.
 */
package com.callenix.peiwan.mvp.order.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONObject;

/**
 * A row of the order lists: either a section header (built from its title, kept in itemType) or
 * an order. Money is in fen as text; order_status "1" to "7", cancel_order_status "0" or "2"
 * while not cancelled; second is the countdown left at serverTime (seconds).
 */
public class OrderBean implements MultiItemEntity {
    /**
     * Only the header constructor sets it, so order rows leave it null.
     */
    public String itemType;
    public String order_id;
    public String order_num;
    public String order_type;
    public int order_class;
    public String order_status;
    public String cancel_order_status;
    public String cancel_order_cause;
    public int appeal_status;
    public String is_appraise;
    public int free_flash_money_status;
    public String name;
    public String unit;
    public String app_icon_path;
    public String order_remark;
    public String order_money;
    public String pay_money;
    public String place_order_time;
    /**
     * Parsed as a number here, unlike OrderDetailBean.second, which stays text.
     */
    public long second;
    public String serverTime;
    public String uid;
    public String pw_uid;
    public String nickname;
    public String avatar;
    public String avatar_frame;
    public String user_contact;
    public String mobile;
    public String wechat;

    /**
     * Row kind. The header constructor sets it to 1, and the JSON constructor leaves the int
     * default of 0.
     */
    private int layout;

    public OrderBean(String itemType) {
        this.itemType = itemType;
        layout = 1;
    }

    /**
     * Reads every field with an opt* getter, so a missing key becomes an empty string or 0.
     * itemType stays null and layout stays 0.
     */
    public OrderBean(JSONObject object) {
        order_id = object.optString("order_id");
        order_num = object.optString("order_num");
        order_type = object.optString("order_type");
        order_class = object.optInt("order_class");
        order_status = object.optString("order_status");
        cancel_order_status = object.optString("cancel_order_status");
        cancel_order_cause = object.optString("cancel_order_cause");
        appeal_status = object.optInt("appeal_status");
        is_appraise = object.optString("is_appraise");
        free_flash_money_status = object.optInt("free_flash_money_status");
        name = object.optString("name");
        unit = object.optString("unit");
        app_icon_path = object.optString("app_icon_path");
        order_remark = object.optString("order_remark");
        order_money = object.optString("order_money");
        pay_money = object.optString("pay_money");
        place_order_time = object.optString("place_order_time");
        second = object.optLong("second");
        serverTime = object.optString("serverTime");
        uid = object.optString("uid");
        pw_uid = object.optString("pw_uid");
        nickname = object.optString("nickname");
        avatar = object.optString("avatar");
        avatar_frame = object.optString("avatar_frame");
        user_contact = object.optString("user_contact");
        mobile = object.optString("mobile");
        wechat = object.optString("wechat");
    }

    /**
     * 1 for a header row, 0 for an order.
     */
    @Override
    public int getItemType() {
        return layout;
    }
}

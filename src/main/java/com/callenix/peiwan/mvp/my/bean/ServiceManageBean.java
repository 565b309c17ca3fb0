/*
 * Holds one service entry as read from a JSON object. Every payload field, price and order count
 * included, is kept as a string. Two local booleans sit beside them, and the constructor never
 * touches those.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * 申请服务
 */
public class ServiceManageBean extends BaseBean {
    public String id;
    public String name;
    public String note;
    public String status;
    public String create_time;
    public String price;
    public String class_id;
    public String icon_path;
    public String order_num;
    public String app_send_order;
    public String app_flash_order;

    /**
     * isMore and isUporDown are not part of the payload; both start false and change only through
     * their setters, so their state lasts only as long as this instance.
     */
    private boolean isMore = false;
    private boolean isUporDown = false;




    public ServiceManageBean(JSONObject jsonObject) {
        super();
        this.id = jsonObject.optString("id");
        this.name = jsonObject.optString("name");
        this.note = jsonObject.optString("note");
        this.status = jsonObject.optString("status");
        this.create_time = jsonObject.optString("create_time");
        // price stays a string, e.g. "30" rather than 30, so any arithmetic on it needs parsing
        // first.
        this.price = jsonObject.optString("price");
        this.class_id = jsonObject.optString("class_id");
        this.icon_path = jsonObject.optString("icon_path");
        this.order_num = jsonObject.optString("order_num");
        this.app_send_order = jsonObject.optString("app_send_order");
        this.app_flash_order = jsonObject.optString("app_flash_order");
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public boolean isUporDown() {
        return isUporDown;
    }

    public void setUporDown(boolean uporDown) {
        isUporDown = uporDown;
    }
}

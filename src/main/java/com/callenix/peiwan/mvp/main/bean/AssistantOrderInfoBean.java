/*
 * Stores the details of one order: ids, money amounts, times, a status code, contact fields and
 * display fields such as nickname, avatar and icon path. Every field is set and read through its
 * own setter and getter, except order_class, which is also a public field that can be written
 * directly. Nothing here computes or checks one value from another, and toString joins the stored
 * values into one line of text.
 */
package com.callenix.peiwan.mvp.main.bean;

import com.callenix.peiwan.base.BaseBean;

public class AssistantOrderInfoBean extends BaseBean {
    /**
     * Being public, order_class can change without going through setOrder_class, and the getter
     * reflects writes made either way.
     */
    public int order_class;
    public int getOrder_class() {
        return order_class;
    }

    public void setOrder_class(int order_class) {
        this.order_class = order_class;
    }
    /**
     * Though declared apart from the other fields, app_icon_path behaves the same: null until set,
     * and printed near the end of toString.
     */
    private String app_icon_path;

    public String getApp_icon_path() {
        return app_icon_path;
    }

    public void setApp_icon_path(String app_icon_path) {
        this.app_icon_path = app_icon_path;
    }

    /**
     * String fields stay null until set; the int fields read 0, so an unset amount or time cannot
     * be told apart from a stored zero.
     */
    private String order_id;
    private int second;
    private int uid;
    private int pw_uid;
    private String order_type;
    /**
     * order_money, pay_money and discount_money are separate ints: no setter derives one from the
     * others, so a caller who changes one must update the rest itself.
     */
    private int order_money;
    private int pay_money;
    private int order_num;
    private int discount_money;
    /**
     * order_status has no range check; any int passed to setOrder_status is kept as is.
     */
    private int order_status;
    /**
     * The three time fields are ints, so they cannot hold a value above 2147483647; callers must
     * fit their values into that range.
     */
    private int pay_order_time;
    private int receipt_order_time;
    private int order_expiration_time;
    private String order_remark;
    private String user_contact;
    private String mobile;
    private String wechat;
    private String nickname;
    private String avatar;
    private String class_name;
    private String unit;

    /**
     * Getters return the stored value directly, and setters overwrite it with no null or range
     * check.
     */
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getPw_uid() {
        return pw_uid;
    }

    public void setPw_uid(int pw_uid) {
        this.pw_uid = pw_uid;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public int getOrder_money() {
        return order_money;
    }

    public void setOrder_money(int order_money) {
        this.order_money = order_money;
    }

    public int getPay_money() {
        return pay_money;
    }

    public void setPay_money(int pay_money) {
        this.pay_money = pay_money;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(int discount_money) {
        this.discount_money = discount_money;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getPay_order_time() {
        return pay_order_time;
    }

    public void setPay_order_time(int pay_order_time) {
        this.pay_order_time = pay_order_time;
    }

    public int getReceipt_order_time() {
        return receipt_order_time;
    }

    public void setReceipt_order_time(int receipt_order_time) {
        this.receipt_order_time = receipt_order_time;
    }

    public int getOrder_expiration_time() {
        return order_expiration_time;
    }

    public void setOrder_expiration_time(int order_expiration_time) {
        this.order_expiration_time = order_expiration_time;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
    }

    public String getUser_contact() {
        return user_contact;
    }

    public void setUser_contact(String user_contact) {
        this.user_contact = user_contact;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Lists every stored field except order_class, with app_icon_path and second placed at the end
     * rather than where they are declared; string values are wrapped in single quotes, so an unset
     * nickname prints as nickname='null'.
     */
    @Override
    public String toString() {
        return "AssistantOrderInfoBean{" +
                "order_id='" + order_id + '\'' +
                ", uid=" + uid +
                ", pw_uid=" + pw_uid +
                ", order_type='" + order_type + '\'' +
                ", order_money=" + order_money +
                ", pay_money=" + pay_money +
                ", order_num=" + order_num +
                ", discount_money=" + discount_money +
                ", order_status=" + order_status +
                ", pay_order_time=" + pay_order_time +
                ", receipt_order_time=" + receipt_order_time +
                ", order_expiration_time=" + order_expiration_time +
                ", order_remark='" + order_remark + '\'' +
                ", user_contact='" + user_contact + '\'' +
                ", mobile='" + mobile + '\'' +
                ", wechat='" + wechat + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", class_name='" + class_name + '\'' +
                ", unit='" + unit + '\'' +
                ", app_icon_path='" + app_icon_path + '\'' +
                ", second=" + second +
                '}';
    }
}

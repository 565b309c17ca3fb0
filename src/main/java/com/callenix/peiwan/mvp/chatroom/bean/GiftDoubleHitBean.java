package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import com.callenix.peiwan.socket.requestbean.SendGiftSuccess;

/**
 * A running gift combo shown in the combo banner: uid gives num of a gift to pw_uid, hitNum
 * taps so far, second seconds left before the banner goes.
 */
public class GiftDoubleHitBean extends BaseBean {
    /** seconds a combo stays without a new tap */
    private static final int SECONDS = 5;

    private String uid;
    private String pw_uid;
    private String gift_id;
    private String gift_name;
    private String gift_path;
    private String g_alias;
    private String orderid;
    private int price;
    private int num;
    private int number;
    private int hitNum;
    private int second;
    public int is_free;
    public int giftHotScore;

    /**
     * The user's own combo, from the gift answer and the socket message that announced it.
     */
    public static GiftDoubleHitBean parse(GiftSuccessBean success, SendGiftSuccess request) {
        GiftDoubleHitBean bean = new GiftDoubleHitBean();
        bean.uid = success.getUid();
        bean.pw_uid = success.getPw_uid();
        bean.gift_id = success.getGift_id();
        bean.gift_name = request.gift_name;
        bean.gift_path = request.gift_path;
        bean.g_alias = success.getG_alias();
        bean.orderid = success.getOrderid();
        bean.price = success.getPrice();
        bean.num = success.getNumber();
        bean.number = success.getNumber();
        bean.hitNum = 1;
        bean.second = SECONDS;
        bean.is_free = request.is_free;
        bean.giftHotScore = success.giftHotScore;
        return bean;
    }

    /**
     * Another user's combo, from the room's gift message (single recipient). The gift is keyed
     * by its alias.
     */
    public static GiftDoubleHitBean parse(GiftCallBackBean callBack) {
        GiftDoubleHitBean bean = new GiftDoubleHitBean();
        bean.uid = callBack.userid;
        bean.pw_uid = callBack.pw_uid.length > 0 ? callBack.pw_uid[0] : "";
        bean.gift_id = callBack.g_alias;
        bean.gift_name = callBack.gift_name;
        bean.gift_path = callBack.gift_path;
        bean.g_alias = callBack.g_alias;
        bean.orderid = "";
        bean.price = callBack.price;
        try {
            bean.num = Integer.parseInt(callBack.gift_numbers);
        } catch (NumberFormatException e) {
            bean.num = 1;
        }
        bean.number = bean.num;
        bean.hitNum = callBack.combo;
        bean.second = SECONDS;
        bean.is_free = callBack.is_free;
        bean.giftHotScore = callBack.giftHotScore;
        return bean;
    }

    /**
     * Orders combos by their worth, price x num x hitNum: positive when this one is worth more.
     */
    public int compare(GiftDoubleHitBean other) {
        return Long.compare((long) price * num * hitNum, (long) other.price * other.num * other.hitNum);
    }

    public String getUid() {
        return uid;
    }

    public String getPw_uid() {
        return pw_uid;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_path() {
        return gift_path;
    }

    public String getG_alias() {
        return g_alias;
    }

    public String getOrderid() {
        return orderid;
    }

    public int getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNumber() {
        return number;
    }

    public int getHitNum() {
        return hitNum;
    }

    public void setHitNum(int hitNum) {
        this.hitNum = hitNum;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}

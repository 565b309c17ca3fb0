package com.callenix.peiwan.mvp.chatroom.bean;

/**
 * EventBus event: a gift was picked in the gift panel. The no-argument form clears the pick.
 */
public class SendGetGiftBean {
    public String giftid = "";
    public String giftName;
    public String gift_path;
    public String g_alias;
    public int giftNumber;
    public boolean freeGift;
    public String g_type;

    public SendGetGiftBean() {
    }

    public SendGetGiftBean(String giftid, String giftName, String gift_path, String g_alias, int giftNumber, boolean freeGift, String g_type) {
        this.giftid = giftid;
        this.giftName = giftName;
        this.gift_path = gift_path;
        this.g_alias = g_alias;
        this.giftNumber = giftNumber;
        this.freeGift = freeGift;
        this.g_type = g_type;
    }
}

package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.socket.requestbean.SendGiftSuccess;

import java.util.Map;

/**
 * EventBus event: a gift to one recipient was sent and its combo may start.
 * giftType: 1..3 the gift tab, 4 free gift, 5 free gift from the bag.
 */
public class BeginDoubleHintEvent {
    public Map<String, String> param;
    public GiftSuccessBean giftSuccessBean;
    public SendGiftSuccess sendGiftSuccess;
    public int giftNum;
    public int giftType;

    public BeginDoubleHintEvent(Map<String, String> param, GiftSuccessBean giftSuccessBean, SendGiftSuccess sendGiftSuccess, int giftNum, int giftType) {
        this.param = param;
        this.giftSuccessBean = giftSuccessBean;
        this.sendGiftSuccess = sendGiftSuccess;
        this.giftNum = giftNum;
        this.giftType = giftType;
    }
}

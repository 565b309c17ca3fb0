/*
 * Holds one gift event as public keys. The constructor sets the ten string fields. The three int
 * counters are not constructor arguments, so they start at 0 and are assigned directly when
 * needed.
 */
package com.callenix.peiwan.socket.requestbean;

/**
 * A gift as shown in the room message list: user_nickname received gift_numbers of gift_name, doubleHitNumber combo taps.
 */
public class SendGiftSuccessBack extends BaseRequestBean {
    public String room_id;
    public String child_action;
    public String gift_name;
    public String gift_path;
    public String user_nickname;
    public String play_pic_path;
    public String gift_numbers;
    public String pk_id;
    public String pw_uid;
    public String g_alias;
    /**
     * These are ints, unlike the string keys, so they are written as JSON numbers and default to 0
     * rather than null.
     */
    public int doubleHitNumber;
    public int giftHotScore;
    public int is_free;

    /**
     * Every argument is stored unchanged. Null arguments stay null, and gift_numbers stays a
     * string.
     */
    public SendGiftSuccessBack(String room_id, String child_action, String gift_name, String gift_path, String user_nickname, String play_pic_path, String gift_numbers, String pk_id, String pw_uid, String g_alias) {
        this.room_id = room_id;
        this.child_action = child_action;
        this.gift_name = gift_name;
        this.gift_path = gift_path;
        this.user_nickname = user_nickname;
        this.play_pic_path = play_pic_path;
        this.gift_numbers = gift_numbers;
        this.pk_id = pk_id;
        this.pw_uid = pw_uid;
        this.g_alias = g_alias;
    }
}

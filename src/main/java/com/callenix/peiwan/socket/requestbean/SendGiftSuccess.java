/*
 * Describes a sent gift: room, gift, sender and recipient details. The constructor sets only eight
 * fields. The rest keep their initial values until a caller assigns the public fields directly:
 * child_action "gift", combo 1, isCombo and comboFinish "0", several empty strings, zero for the
 * numeric scores, and null for the other strings.
 */
package com.callenix.peiwan.socket.requestbean;

/**
 * doc:礼物发送成功请求
 */

public class SendGiftSuccess extends BaseRequestBean {

    public String room_id;
    public String gift_name;
    public String gift_path;
    public String user_nickname;//角色
    public String play_pic_path;
    public String gift_numbers;
    public String pk_id;
    public String child_action = "gift";
    public String uid;//赠送人ID
    public int combo = 1;//连赠个数
    public String isCombo = "0";//是否是连赠。1为连赠礼物，0为普通礼物。
    public String comboFinish = "0";//是否连赠结束
    public String show_love = "";//是否为宝箱礼物
    public String donor_uid = "";
    public String recipient_uid = "";
    public String pw_uid;//被赠送人ID
    public int giftHotScore;//打赏值+服务器通知获取是否升级
    public long hotScore;//用户经验
    public String price;
    public String diamond = "";
    public String gift_alias = "";//礼物英文名称
    public int is_free;//是否是免费礼物
    public String nickname;
    public String g_type;//礼物类型
    public String g_alias;//礼物英文名称

    /**
     * uid, donor_uid, recipient_uid, price, nickname, g_type and the score fields are not
     * parameters here, so they are set, if at all, by assigning the public fields.
     */
    public SendGiftSuccess( String room_id, String gift_name, String gift_path, String user_nickname, String play_pic_path, String gift_numbers, String pw_uid,String g_alias ) {
        this.room_id = room_id;
        this.gift_name = gift_name;
        this.gift_path = gift_path;
        this.user_nickname = user_nickname;
        this.play_pic_path = play_pic_path;
        this.gift_numbers = gift_numbers;
        this.pw_uid = pw_uid;
        this.g_alias = g_alias;
    }
}

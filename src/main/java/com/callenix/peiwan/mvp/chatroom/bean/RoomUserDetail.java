package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A user's card in a room (v2/getUserInfo, v2/relation). isFollow 1 when the viewer follows the
 * user; body is the card background (an image or a .gif), top the header image.
 */
public class RoomUserDetail extends BaseBean {
    private String uid;
    private String nickname;
    private String avatar;
    private String sex;
    private String age;
    private String desc;
    private String level;
    private int noble_id;
    private String vip_uid;
    private String pw_status;
    private String body = "";
    private String top = "";
    private int fansNum;
    private int isFollow;

    /**
     * The room member made from a user card (uid, nickname, avatar, sex, noble and vip ids).
     */
    public MemberInfo castMemberInfo(RoomUserDetail detail) {
        MemberInfo info = new MemberInfo();
        info.uid = detail.uid;
        info.nickname = detail.nickname;
        info.avatar = detail.avatar;
        info.sex = detail.sex;
        info.noble_id = String.valueOf(detail.noble_id);
        info.vip_uid = detail.vip_uid;
        return info;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getDesc() {
        return desc;
    }

    public String getLevel() {
        return level;
    }

    public int getNoble_id() {
        return noble_id;
    }

    public String getVip_uid() {
        return vip_uid;
    }

    public String getPw_status() {
        return pw_status;
    }

    public String getBody() {
        return body;
    }

    public String getTop() {
        return top;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}

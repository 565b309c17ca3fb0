package com.callenix.peiwan.bean;

/**
 * QQ sign-in result posted on the EventBus; sex is 1 for male, 2 for female.
 */
public class QQUserInfo {
    private String unionid;
    private String openid;
    private int sex;
    private String headimgurl;
    private String nickname;

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}

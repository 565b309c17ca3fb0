package com.callenix.peiwan.mvp.login.bean;

/**
 * WeChat's user info; sex is 1 for male, 2 for female.
 */
public class WeChatInfo {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private int sex;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }
}

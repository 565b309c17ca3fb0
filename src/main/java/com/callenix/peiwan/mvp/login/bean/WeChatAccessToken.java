package com.callenix.peiwan.mvp.login.bean;

/**
 * WeChat's access-token answer; errcode is 0 when it succeeded.
 */
public class WeChatAccessToken {
    private int errcode;
    private String access_token;
    private String openid;

    public int getErrcode() {
        return errcode;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}

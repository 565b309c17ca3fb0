package com.callenix.peiwan.mvp.my.bean;

/**
 * The playmate's automatic welcome reply.
 */
public class MessageInfoBean {
    private String welcome;

    public String getWelcome() {
        return welcome;
    }
}

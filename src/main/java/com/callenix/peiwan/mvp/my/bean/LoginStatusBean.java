package com.callenix.peiwan.mvp.my.bean;

/**
 * The user's online state after a change, as text of a number.
 */
public class LoginStatusBean {
    private String login_status;

    public String getLogin_status() {
        return login_status;
    }
}

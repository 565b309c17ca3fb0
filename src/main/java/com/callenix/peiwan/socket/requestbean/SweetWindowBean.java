package com.callenix.peiwan.socket.requestbean;

/**
 * Request data of "sweet_window": type "open" or "close".
 */
public class SweetWindowBean extends BaseRequestBean {
    public String type;

    public SweetWindowBean(String type) {
        this.type = type;
    }
}

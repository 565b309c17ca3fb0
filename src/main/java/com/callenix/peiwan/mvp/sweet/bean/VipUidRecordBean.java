package com.callenix.peiwan.mvp.sweet.bean;

/**
 * A vip-id code the user got; use_status is 0 while it is unused.
 */
public class VipUidRecordBean {
    private String vip_exchange;
    private int use_status;

    public String getVip_exchange() {
        return vip_exchange;
    }

    public int getUse_status() {
        return use_status;
    }
}

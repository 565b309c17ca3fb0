package com.callenix.peiwan.mvp.my.bean;

/**
 * The playmate's off-site promotion link.
 */
public class SpreadBean {
    private String link_name;
    private String link_url;

    public String getLink_name() {
        return link_name;
    }

    public String getLink_url() {
        return link_url;
    }
}

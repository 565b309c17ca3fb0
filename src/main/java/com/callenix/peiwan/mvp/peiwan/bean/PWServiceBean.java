/*
 * Holds the service page response as plain read-only fields. It reuses PWHomeInfoBean's PwInfoBean
 * and Sponsor types, so their rules, such as vip_uid 0 and sp_nickname "" or "null", hold here
 * too.
 */
package com.callenix.peiwan.mvp.peiwan.bean;

import java.util.List;

/**
 * One service of a playmate: its picture, voice sample (media_*), level attribute, price per unit,
 * orders taken, discount steps, and the playmate's profile and top sponsor.
 */
public class PWServiceBean {
    private PWHomeInfoBean.PwInfoBean pw_info;
    private PWHomeInfoBean.Sponsor sponsor;
    private String name;
    private String thumb_path;
    private String media_name;
    private String media_path;
    private String intro;
    private String attribute;
    /**
     * price is kept as text as sent and is charged per unit.
     */
    private String price;
    private String unit;
    private int order_num;
    private boolean compensation;
    private List<DiscountBean> discount;

    public PWHomeInfoBean.PwInfoBean getPw_info() {
        return pw_info;
    }

    public PWHomeInfoBean.Sponsor getSponsor() {
        return sponsor;
    }

    public String getName() {
        return name;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public String getMedia_name() {
        return media_name;
    }

    public String getMedia_path() {
        return media_path;
    }

    public String getIntro() {
        return intro;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public int getOrder_num() {
        return order_num;
    }

    public boolean getCompensation() {
        return compensation;
    }

    public List<DiscountBean> getDiscount() {
        return discount;
    }

    /**
     * Orders of at least hour units get discount.
     */
    public static class DiscountBean {
        /**
         * hour and discount are both strings; parse them before comparing an order's unit count
         * with hour, e.g. an order of 4 units meets a step whose hour is "3".
         */
        private String hour;
        private String discount;

        public String getHour() {
            return hour;
        }

        public String getDiscount() {
            return discount;
        }
    }
}

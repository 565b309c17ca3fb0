package com.callenix.peiwan.mvp.my.bean;

import java.util.List;

/**
 * The price of one of the playmate's services: the current unit price, how many orders the
 * playmate has taken (order_time, counted in order_unit), and the price steps to choose from.
 */
public class UserPriceBean {
    private int price;
    private int order_time;
    private String order_unit;
    private List<PriceListsBean> price_lists;

    public int getPrice() {
        return price;
    }

    public int getOrder_time() {
        return order_time;
    }

    public String getOrder_unit() {
        return order_unit;
    }

    public List<PriceListsBean> getPrice_lists() {
        return price_lists;
    }

    /**
     * A price step open from hours orders taken on; isClick and isSelect are set on the client
     * (1 = open / chosen).
     */
    public static class PriceListsBean {
        private int id;
        private int price;
        private int hours;
        private int isClick;
        private int isSelect;

        public int getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }

        public int getHours() {
            return hours;
        }

        public int getIsClick() {
            return isClick;
        }

        public void setIsClick(int isClick) {
            this.isClick = isClick;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}

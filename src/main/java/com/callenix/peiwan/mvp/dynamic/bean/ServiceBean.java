/*
 * Holds one service offered by a post's author: category id, icon, name, attribute text, order
 * count, and price with its unit. The class has getters only, with no setters or constructor.
 */
package com.callenix.peiwan.mvp.dynamic.bean;

/**
 * A service of the poster, shown on a post's detail page.
 */
public class ServiceBean {
    private int class_id;
    private String icon;
    private String name;
    private String attr;
    private int order_count;
    /**
     * price is held as text, not a number, and pairs with unit for display.
     */
    private String price;
    private String unit;

    public int getClass_id() {
        return class_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getAttr() {
        return attr;
    }

    public int getOrder_count() {
        return order_count;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }
}

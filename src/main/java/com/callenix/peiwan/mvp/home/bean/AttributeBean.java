package com.callenix.peiwan.mvp.home.bean;

/**
 * A level attribute of a service class, used as a list filter.
 */
public class AttributeBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

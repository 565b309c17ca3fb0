package com.callenix.peiwan.bean;

/**
 * One filter choice: the value sent to the server (id) and its label (name).
 */
public class FlowBean {
    public String id;
    public String name;

    public FlowBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}

package com.callenix.peiwan.mvp.dynamic.bean;

/**
 * A skill (service class) a post can be tagged with.
 */
public class SkillBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

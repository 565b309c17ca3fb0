package com.callenix.peiwan.mvp.home.bean;

import java.io.Serializable;

/**
 * A service class offered for a flash invite; seletType is 1 while it is the chosen one.
 */
public class InviteGameEntityBean implements Serializable {
    private int class_id;
    private String class_name;
    private String unit;
    private int seletType;

    public int getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getUnit() {
        return unit;
    }

    public int getSeletType() {
        return seletType;
    }

    public void setSeletType(int seletType) {
        this.seletType = seletType;
    }
}

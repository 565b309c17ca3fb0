package com.callenix.peiwan.mvp.personinfo.bean;

/**
 * A profession (or constellation) to pick; isselect is 1 while it is picked.
 */
public class ProfessionalBean {
    private String name;
    private int isselect;

    public String getName() {
        return name;
    }

    public int getIsselect() {
        return isselect;
    }

    public void setIsselect(int isselect) {
        this.isselect = isselect;
    }
}

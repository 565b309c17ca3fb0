package com.callenix.peiwan.mvp.personinfo.bean;

/**
 * EventBus event: the dress-up category at tag changed.
 */
public class PersonalityUpdataBean {
    private int tag;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}

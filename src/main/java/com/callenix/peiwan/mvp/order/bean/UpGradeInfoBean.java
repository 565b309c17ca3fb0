package com.callenix.peiwan.mvp.order.bean;

/**
 * A level-up: upgrade is true when one happened; update_flag 1 for the user level (after is the new
 * level), otherwise the noble rank (after_noble its name, after_noble_id its id).
 */
public class UpGradeInfoBean {
    private boolean upgrade;
    private int update_flag;
    private String after;
    private String after_noble;
    private int after_noble_id;

    public boolean isUpgrade() {
        return upgrade;
    }

    public int getUpdate_flag() {
        return update_flag;
    }

    public void setUpdate_flag(int update_flag) {
        this.update_flag = update_flag;
    }

    public String getAfter() {
        return after;
    }

    public String getAfter_noble() {
        return after_noble;
    }

    public void setAfter_noble(String after_noble) {
        this.after_noble = after_noble;
    }

    public void setAfter_noble_id(int after_noble_id) {
        this.after_noble_id = after_noble_id;
    }
}

package com.callenix.peiwan.mvp.my.bean;

/**
 * A completed free flash order (order_id) the playmate can claim money for: the boss, the service, when it
 * was completed (seconds) and whether the money was claimed (free_flash_order_get_paid).
 */
public class InviteSalaryListBean {
    private String order_id;
    private String avatar;
    private String nickname;
    private String name;
    private String order_num;
    private String unit;
    private long complete_order_time;
    private int free_flash_order_get_paid;

    public String getOrder_id() {
        return order_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getUnit() {
        return unit;
    }

    public long getComplete_order_time() {
        return complete_order_time;
    }

    public int getFree_flash_order_get_paid() {
        return free_flash_order_get_paid;
    }
}

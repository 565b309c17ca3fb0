package com.callenix.peiwan.mvp.peiwan.bean;

/**
 * A medal; is_have is 1 when the playmate has it.
 */
public class PWHomeMedalWallBean {
    private int is_have;

    public int getIs_have() {
        return is_have;
    }
}

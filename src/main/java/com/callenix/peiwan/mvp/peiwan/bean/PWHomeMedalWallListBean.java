/*
 * Wraps the medal list under a single data field, read through getData.
 */
package com.callenix.peiwan.mvp.peiwan.bean;

import java.util.List;

/**
 * A playmate's medal wall.
 */
public class PWHomeMedalWallListBean {
    private List<PWHomeMedalWallBean> data;

    public List<PWHomeMedalWallBean> getData() {
        return data;
    }
}

package com.callenix.peiwan.mvp.peiwan.bean;

import java.util.List;

/**
 * A playmate's gift wall: the gifts, how many kinds there are and how many were received.
 */
public class PWHomeGiftWallListBean {
    private List<PWHomeGiftWallBean> data;
    private int count;
    private int haveCount;

    public List<PWHomeGiftWallBean> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public int getHaveCount() {
        return haveCount;
    }
}

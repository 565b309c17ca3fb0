package com.callenix.peiwan.mvp.message.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A service class and whether the playmate grabs its flash orders (app_flash_order 1).
 */
public class AppFlashOrderBean extends BaseBean {
    private int class_id;
    private String name;
    private int app_flash_order;

    public int getClass_id() {
        return class_id;
    }

    public String getName() {
        return name;
    }

    public int getApp_flash_order() {
        return app_flash_order;
    }
}

/*
 * Holds a single integer status that is read from and written to a response object that extends
 * BaseBean.
 */
package com.callenix.peiwan.mvp.clothing.bean;

import com.callenix.peiwan.base.BaseBean;

public class ZWExtensionBean extends BaseBean {

    private int outside_promotion_status;

    public int getOutside_promotion_status() {
        return outside_promotion_status;
    }

    public void setOutside_promotion_status(int outside_promotion_status) {
        this.outside_promotion_status = outside_promotion_status;
    }

    @Override
    public String toString() {
        // Prints only the one status field, so "ZWExtensionBean{outside_promotion_status=1}" is
        // the full output when the status is 1.
        return "ZWExtensionBean{" +
                "outside_promotion_status=" + outside_promotion_status +
                '}';
    }
}

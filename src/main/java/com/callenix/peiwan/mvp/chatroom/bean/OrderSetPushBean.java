package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of v2/sendOrderLists: the services whose dispatched orders are pushed to the playmate;
 * totalAppSendOrder 1 all on, 2 all off.
 */
public class OrderSetPushBean extends BaseBean {
    @SerializedName("total_app_send_order")
    private int totalAppSendOrder;
    @SerializedName("app_send_order")
    private List<AppSendOrderEntity> appSendOrder;

    public int getTotalAppSendOrder() {
        return totalAppSendOrder;
    }

    public List<AppSendOrderEntity> getAppSendOrder() {
        return appSendOrder;
    }

    /**
     * A service and whether its dispatched orders are pushed (appSendOrder 1).
     */
    public static class AppSendOrderEntity extends BaseBean {
        @SerializedName("class_id")
        private int classId;
        private String name;
        @SerializedName("app_send_order")
        private int appSendOrder;

        public int getClassId() {
            return classId;
        }

        public String getName() {
            return name;
        }

        public int getAppSendOrder() {
            return appSendOrder;
        }

        public void setAppSendOrder(int appSendOrder) {
            this.appSendOrder = appSendOrder;
        }
    }
}

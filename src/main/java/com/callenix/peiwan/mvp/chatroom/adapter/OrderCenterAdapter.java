/*
 * Fills one row of item_order_center per order and reports taps on the state label to the host
 * through the child-click listener.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.OrderCenterBean;

/**
 * Dispatched orders: the order's room and its state; an open order (status 1) offers to enter the room.
 */
public class OrderCenterAdapter extends BaseQuickAdapter<OrderCenterBean, BaseViewHolder> {

    /**
     * The row layout is fixed here; the data is supplied later through the base adapter's data
     * methods.
     */
    public OrderCenterAdapter() {
        super(R.layout.item_order_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCenterBean item) {
        // The remark is added after two spaces only when it is non-null and non-empty, so room 88
        // with remark "vip" reads 房间ID：88  vip.
        helper.setText(R.id.tv_order_room, "房间ID：" + item.getRoomId() + (item.getRemark() == null || item.getRemark().isEmpty() ? "" : "  " + item.getRemark()));
        if (item.getStatus() == 1) {
            helper.setText(R.id.tv_ordertype, "进入房间");
            helper.setTextColor(R.id.tv_ordertype, Color.parseColor("#FF7E63E2"));
        } else {
            helper.setText(R.id.tv_ordertype, "已结束");
            helper.setTextColor(R.id.tv_ordertype, Color.parseColor("#999999"));
        }
        // The listener is added for both states, so the host must check the order's status itself.
        helper.addOnClickListener(R.id.tv_ordertype);
    }
}

/*
 * Binds each host action to a grid cell with its icon resource and name. A red badge carries the
 * action's pending count when that count is above zero.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.HostMenuBean;
import com.callenix.peiwan.util.DrawableUtils;

import java.util.List;

/**
 * Host action grid: icon and name, with a red count badge when the action has waiting users.
 */
public class HostMenuAdapter extends BaseQuickAdapter<HostMenuBean, BaseViewHolder> {

    public HostMenuAdapter(@Nullable List<HostMenuBean> data) {
        super(R.layout.item_host_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HostMenuBean item) {
        helper.setImageResource(R.id.iv_menu_icon, item.getIcon());
        helper.setText(R.id.tv_menu_name, item.getName());
        // setVisible hides with INVISIBLE, so the cell keeps its size when there is no badge.
        if (item.getRedNum() > 0) {
            helper.setVisible(R.id.tv_menu_red, true);
            // Counts above 99 are capped: 120 reads 99+, while 7 reads 7.
            helper.setText(R.id.tv_menu_red, item.getRedNum() > 99 ? "99+" : String.valueOf(item.getRedNum()));
            // The badge background is rebuilt on every bind from the colour #FF4B4B and 8.
            helper.getView(R.id.tv_menu_red).setBackground(DrawableUtils.buildPaintDrawable("#FF4B4B", 8));
        } else {
            helper.setVisible(R.id.tv_menu_red, false);
        }
    }
}

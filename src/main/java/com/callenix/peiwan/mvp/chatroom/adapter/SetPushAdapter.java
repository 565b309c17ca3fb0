/*
 * Binds one switch row per game class, using the layout id the caller passes in. The switch only
 * mirrors the bean, and changes are left to the host through the child-click listener on the
 * switch.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.OrderSetPushBean;

import java.util.List;

/**
 * Order push setting per game class: its name and a switch (on when app_send_order is 2).
 */
public class SetPushAdapter extends BaseQuickAdapter<OrderSetPushBean.AppSendOrderEntity, BaseViewHolder> {

    private Context context;

    public SetPushAdapter(int layoutResId, @Nullable List<OrderSetPushBean.AppSendOrderEntity> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderSetPushBean.AppSendOrderEntity item) {
        helper.setText(R.id.tv_name, item.getName());
        Switch sw = helper.getView(R.id.sw_mute);
        // Any value other than 2 shows the switch off.
        sw.setChecked(item.getAppSendOrder() == 2);
        // The Switch toggles itself when tapped. The host has to update the bean's value, or the
        // next bind will set the switch back.
        helper.addOnClickListener(R.id.sw_mute);
    }
}

/*
 * Binds each preset gift count of the count menu to a row showing its number and its name. The
 * adapter itself sets no click handling.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.GiftMenuBean;

import java.util.List;

/**
 * Preset gift counts of the gift dialog's count menu: the number and its name.
 */
public class GiftMenuAdapter extends BaseQuickAdapter<GiftMenuBean, BaseViewHolder> {

    public GiftMenuAdapter(@Nullable List<GiftMenuBean> data) {
        super(R.layout.item_gift_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftMenuBean item) {
        helper.setText(R.id.tv_menu_num, item.getNum());
        helper.setText(R.id.tv_menu_name, item.getName());
    }
}

/*
 * Binds each entry of the host operation log to one row of three texts: the operator's nickname,
 * the operation type and the creation time, each taken from the bean as given.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.HostOperLogBean;

import java.util.List;

/**
 * Rows of the host operation log (v2/roomCompereOperateLog): who, what and when.
 */
public class HostOperLogAdapter extends BaseQuickAdapter<HostOperLogBean, BaseViewHolder> {

    public HostOperLogAdapter(@Nullable List<HostOperLogBean> data) {
        super(R.layout.item_oper_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HostOperLogBean item) {
        helper.setText(R.id.oper_log_nickname_tv, item.getNickname());
        helper.setText(R.id.oper_log_type_tv, item.getType());
        helper.setText(R.id.oper_log_time_tv, item.getCreate_time());
    }
}

package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.HostOperLogBean;

import java.util.List;

/**
 * Rows of the host operation log (v2/roomCompereOperateLog); item_oper_log has no child views yet, so a row has nothing to bind.
 */
public class HostOperLogAdapter extends BaseQuickAdapter<HostOperLogBean, BaseViewHolder> {

    public HostOperLogAdapter(@Nullable List<HostOperLogBean> data) {
        super(R.layout.item_oper_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HostOperLogBean item) {
    }
}

package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.SingleRecordBean;

import java.util.List;

/**
 * Rows of the direct order log (v2/directSendOrderLog); item_oper_log has no child views yet, so a row has nothing to bind.
 */
public class SingleLogAdapter extends BaseQuickAdapter<SingleRecordBean, BaseViewHolder> {

    public SingleLogAdapter(@Nullable List<SingleRecordBean> data) {
        super(R.layout.item_oper_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleRecordBean item) {
    }
}

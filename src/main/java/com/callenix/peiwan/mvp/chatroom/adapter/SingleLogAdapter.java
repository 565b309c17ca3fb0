/*
 * Binds each log record to item_oper_log with no click handling. Values are shown unformatted, so
 * create_time appears exactly as the bean holds it.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.SingleRecordBean;

import java.util.List;

/**
 * Rows of the direct order log (v2/directSendOrderLog): to whom, the remark and when.
 */
public class SingleLogAdapter extends BaseQuickAdapter<SingleRecordBean, BaseViewHolder> {

    public SingleLogAdapter(@Nullable List<SingleRecordBean> data) {
        super(R.layout.item_oper_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleRecordBean item) {
        helper.setText(R.id.oper_log_nickname_tv, item.getNickname());
        // The remark is written into the view with the type id.
        helper.setText(R.id.oper_log_type_tv, item.getRemark());
        helper.setText(R.id.oper_log_time_tv, item.getCreate_time());
    }
}

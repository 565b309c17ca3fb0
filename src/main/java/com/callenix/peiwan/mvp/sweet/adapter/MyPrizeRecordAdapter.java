/*
 * Lists the user's prize records from the guessing game, one row each with its time, prize name
 * and the magic beans gained.
 */
package com.callenix.peiwan.mvp.sweet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.sweet.bean.SweetRecordListBean;

import java.util.List;

/**
 * The user's prize records of the guessing game, one row each.
 */
public class MyPrizeRecordAdapter extends BaseQuickAdapter<SweetRecordListBean, BaseViewHolder> {

    public MyPrizeRecordAdapter(List<SweetRecordListBean> data) {
        super(R.layout.item_my_prize_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SweetRecordListBean item) {
        helper.setText(R.id.prize_record_time_tv, item.getCreate_time());
        helper.setText(R.id.prize_record_tv, item.getName());
        // The amount is always shown with a leading "+", since each record is a gain.
        helper.setText(R.id.prize_record_num_tv, "+" + item.getMagic_bean() + " 魔豆");
    }
}

/*
 * Fills each income record row with the nickname, a fixed sentence built around the record's order
 * rate, and the creation time. The rows have no click targets.
 */
package com.callenix.peiwan.mvp.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.IncomeRecordBean;

import java.util.List;

/**
 * 收益记录适配器
 **/

public class IncomeRecordAdapter extends BaseQuickAdapter<IncomeRecordBean,BaseViewHolder> {
    public IncomeRecordAdapter(List<IncomeRecordBean> data) {
        super(R.layout.item_income_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeRecordBean item) {
        helper.setText(R.id.income_title_tv,item.getNickname());
        // The rate is joined as-is and followed by a percent sign, so a value of 30 shows as 30%.
        helper.setText(R.id.income_content_tv,"您好，您的订单抽成已由公会长调整为"+item.getOrder_rate()+"%，请查收。");
        helper.setText(R.id.income_time,item.getCreate_time());
    }
}

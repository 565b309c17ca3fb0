/*
 * Fills each row of the money detail list from a CashDetailBean. info, time and money go to three
 * text views, and the money text is always drawn in the black_word color.
 */
package com.callenix.peiwan.mvp.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.CashDetailBean;

import java.util.List;

public class CashDetailAdapter extends BaseQuickAdapter<CashDetailBean, BaseViewHolder> {


    public CashDetailAdapter(List<CashDetailBean> data) {
        super(R.layout.item_money_detail, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CashDetailBean item) {
        helper.setText(R.id.tv_from, item.info);
        helper.setText(R.id.tv_time, item.time);
        helper.setText(R.id.tv_money, item.money);
        // The color is set on every bind, not left to the layout default.
        helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.black_word));
    }
}

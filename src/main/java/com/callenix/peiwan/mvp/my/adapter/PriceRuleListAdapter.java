/*
 * Binds each PriceRuleListBean to one item_price_rule_list row, putting the order count in one
 * text view and the price with a yuan suffix in the other.
 */
package com.callenix.peiwan.mvp.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.PriceRuleListBean;

import java.util.List;

public class PriceRuleListAdapter extends BaseQuickAdapter<PriceRuleListBean, BaseViewHolder> {


    public PriceRuleListAdapter(List<PriceRuleListBean> data) {
        super(R.layout.item_price_rule_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceRuleListBean item) {
        // The label wraps getHours() in fixed text, so a bean whose hours value is 5 shows as
        // 接单5次: beside a price of 20 shown as 20元.
        helper.setText(R.id.rule_list_number, "接单" + item.getHours() + "次:");
        helper.setText(R.id.rule_list_price, item.getPrice() + "元");
    }
}

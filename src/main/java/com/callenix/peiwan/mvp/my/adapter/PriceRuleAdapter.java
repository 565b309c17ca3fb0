/*
 * Renders expandable price rule rows. Each row shows a name and its first price and holds all its
 * prices in an inner RecyclerView. The item's isSelect flag records whether the row is expanded:
 * binding reads it, and the row's own click listener flips it. Because the flag lives on the bean,
 * a recycled holder shows the right state for whichever item it binds.
 */
package com.callenix.peiwan.mvp.my.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.PriceRuleBean;
import com.callenix.peiwan.mvp.my.bean.PriceRuleListBean;

import java.util.List;

public class PriceRuleAdapter extends BaseQuickAdapter<PriceRuleBean,BaseViewHolder> {
    public PriceRuleAdapter(List<PriceRuleBean> data) {
        super(R.layout.item_price_rule, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PriceRuleBean item) {
        helper.setText(R.id.price_rule_title,item.getName());
        final ImageView ruleIv=(ImageView) helper.getView(R.id.price_rule_iv);
        RelativeLayout ruleRl=(RelativeLayout) helper.getView(R.id.price_rule_rl);
        final RecyclerView priceRv=(RecyclerView) helper.getView(R.id.price_rv);
        // A new layout manager and inner adapter are created on every bind, so the nested list
        // always shows this item's prices.
        priceRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The price list must be non-empty because index 0 is read for the headline; a first price
        // of 30 shows "30元".
        helper.setText(R.id.price_rule_price,item.getPrice().get(0).getPrice()+"元");
        PriceRuleListAdapter priceRuleListAdapter=new PriceRuleListAdapter(item.getPrice());
        priceRv.setAdapter(priceRuleListAdapter);
        priceRuleListAdapter.bindToRecyclerView(priceRv);
        // isSelect 1 means expanded: the arrow shows the expand icon and the inner list is
        // visible. Any other value shows it collapsed.
        if(item.getIsSelect()==1){
            ruleIv.setImageResource(R.mipmap.rule_expand);
            priceRv.setVisibility(View.VISIBLE);
        }else {
            ruleIv.setImageResource(R.mipmap.arrow_right_gray);
            priceRv.setVisibility(View.GONE);
        }
        // A plain listener rather than a child-click source, so expanding and collapsing happen
        // here without the host screen and without notifying the adapter.
        ruleRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle tests for 0, so any non-zero value collapses and resets the flag to
                // 0. The views change directly, and the bean stores the new state so the next bind
                // matches.
                if(item.getIsSelect()==0){
                    ruleIv.setImageResource(R.mipmap.rule_expand);
                    priceRv.setVisibility(View.VISIBLE);
                    item.setIsSelect(1);
                }else {
                    ruleIv.setImageResource(R.mipmap.arrow_right_gray);
                    priceRv.setVisibility(View.GONE);
                    item.setIsSelect(0);
                }
            }
        });
    }
}

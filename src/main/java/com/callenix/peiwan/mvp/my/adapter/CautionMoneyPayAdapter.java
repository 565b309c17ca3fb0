/*
 * Binds each money option to the single price TextView in its row. The view is styled as selected
 * or unselected from the bean's select flag and registered as a child-click source for the host
 * screen.
 */
package com.callenix.peiwan.mvp.my.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.CautionMoneyListBean;

import java.util.List;

public class CautionMoneyPayAdapter extends BaseQuickAdapter<CautionMoneyListBean,BaseViewHolder> {
    public CautionMoneyPayAdapter(List<CautionMoneyListBean> data) {
        super(R.layout.item_caution_money_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CautionMoneyListBean item) {
        TextView  moneyTv = (TextView) helper.getView(R.id.caution_money_Pay_price);
        moneyTv.setText(""+item.getMoney());
        // Only a flag of exactly 1 counts as selected, and any other value gets the unselected
        // look. Both branches set the background and the text colour, so a recycled view never
        // keeps the previous row's style.
        if(item.getIsSelect()==1){
            moneyTv.setBackgroundResource(R.drawable.diamond_select);
            moneyTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        else {
            moneyTv.setBackgroundResource(R.drawable.balance_no_select);
            moneyTv.setTextColor(mContext.getResources().getColor(R.color.black_content));
        }
        // BaseQuickAdapter reports taps on this view through its child-click listener, which the
        // host screen sets.
        helper.addOnClickListener(R.id.caution_money_Pay_price);
    }
}

/*
 * Shows each reminder payment option as a price-with-duration label, reusing the same item layout
 * and price view as the money option list. The label is styled by the select flag and registered
 * as a child-click source.
 */
package com.callenix.peiwan.mvp.my.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.PhoneRemindMoneyListBean;

import java.util.List;

public class PhoneRemindPayAdapter extends BaseQuickAdapter<PhoneRemindMoneyListBean,BaseViewHolder> {
    public PhoneRemindPayAdapter(List<PhoneRemindMoneyListBean> data) {
        super(R.layout.item_caution_money_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneRemindMoneyListBean item) {
        TextView  moneyTv = (TextView) helper.getView(R.id.caution_money_Pay_price);
        // Only the amounts 10, 27 and 100 get a label, mapped to 1, 3 and 12 months. Any other
        // amount sets no text, so the view keeps whatever it already showed.
        if(item.getMoney()==10){
            moneyTv.setText(item.getMoney()+"/1个月");
        }else if(item.getMoney() ==27){
            moneyTv.setText(item.getMoney()+"/3个月");
        }else if(item.getMoney()==100){
            moneyTv.setText(item.getMoney()+"/12个月");
        }
        // Selected uses phone_remind_select. Both branches set background and colour, so a
        // recycled view is restyled either way.
        if(item.getIsSelect()==1){
            moneyTv.setBackgroundResource(R.drawable.phone_remind_select);
            moneyTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        else {
            moneyTv.setBackgroundResource(R.drawable.balance_no_select);
            moneyTv.setTextColor(mContext.getResources().getColor(R.color.black_content));
        }
        // The host screen gets taps on the label through BaseQuickAdapter's child-click listener.
        helper.addOnClickListener(R.id.caution_money_Pay_price);
    }
}

/*
 * Shows each discount tier as one sentence made from its hour threshold and its discount value.
 */
package com.callenix.peiwan.mvp.detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.detail.bean.DiscountBean;

import java.util.List;

public class DiscountAdapter extends BaseQuickAdapter<DiscountBean, BaseViewHolder> {
    public DiscountAdapter(List<DiscountBean> data) {
        super(R.layout.item_discount, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscountBean item) {
        // The fields are joined as they are; with hour 3 the text reads "订单满3小时享" followed by the
        // discount value and "优惠".
        holder.setText(R.id.textview, "订单满" + item.hour + "小时享" + item.discount + "优惠");
    }
}

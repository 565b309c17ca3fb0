/*
 * Renders each price option of a UserPriceBean as a TextView. The item's isClick and isSelect
 * flags set its enabled state, background and text colour, and a child click is registered on it
 * for the dialog to handle.
 */
package com.callenix.peiwan.mvp.my.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.UserPriceBean;

import java.util.List;

/**
 * 功能：陪玩－服务管理－弹出框适配器
 */
public class ServiceManageDialogAdapter extends BaseQuickAdapter<UserPriceBean.PriceListsBean, BaseViewHolder> {


    public ServiceManageDialogAdapter(List<UserPriceBean.PriceListsBean> data) {
        super(R.layout.item_service_manage_price, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPriceBean.PriceListsBean item) {
        final TextView tvPrice = helper.getView(R.id.manage_price);

        // Concatenating with an empty string turns the price into its string form before it is
        // shown.
        tvPrice.setText(item.getPrice() + "");

        if (item.getIsClick() == 1) { //可以点击
            tvPrice.setEnabled(true);

            // Selection only changes the styling while the option is clickable; a non-clickable
            // option gets the unselected background and colour even when isSelect is 1.
            if (item.getIsSelect() == 1) {
                tvPrice.setBackgroundResource(R.mipmap.setprice_bg);
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                tvPrice.setBackgroundResource(R.mipmap.but_ico2);
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.black_content));
            }

        } else { //不可以点击
            tvPrice.setEnabled(false);
            tvPrice.setBackgroundResource(R.mipmap.but_ico2);
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.black_content));
        }
        // Registered on every row, but a disabled TextView performs no click, so only clickable
        // prices reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.manage_price);
    }
}

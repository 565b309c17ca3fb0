/*
 * Lists flash-order settings as rows, each with a name and a switch that is checked when
 * app_flash_order is 1. Switch taps are registered as child clicks, so the adapter's child-click
 * listener receives them.
 */
package com.callenix.peiwan.mvp.message;

import android.content.Context;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.message.bean.AppFlashOrderBean;

import java.util.List;

public class RobOrderSettingAdapter extends BaseQuickAdapter<AppFlashOrderBean, BaseViewHolder> {

    private Context context;

    public RobOrderSettingAdapter(int layoutResId, List<AppFlashOrderBean> data, Context mcontext) {
        super(layoutResId, data);
        this.context = mcontext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppFlashOrderBean item) {
        helper.setText(R.id.tv_name,item.getName());
        Switch sw_mute=helper.getView(R.id.sw_mute);
        // Both branches set the switch explicitly, so a recycled row never keeps the previous
        // item's state; any value other than 1 shows as unchecked.
        if (item.getApp_flash_order()==1){
            sw_mute.setChecked(true);
        }else{
            sw_mute.setChecked(false);
        }
        helper.addOnClickListener(R.id.sw_mute);
    }

}

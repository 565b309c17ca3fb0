/*
 * Lists the user's vip id exchange codes. Each row shows the code, whether it is unused or used,
 * and a copy button whose label and colour follow that state. The button's taps go to the
 * item-child listener.
 */
package com.callenix.peiwan.mvp.sweet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.sweet.bean.VipUidRecordBean;

/**
 * The user's vip id exchange codes with their state; the copy button goes to the item-child listener.
 */
public class VipUidRecordAdapter extends BaseQuickAdapter<VipUidRecordBean, BaseViewHolder> {

    /**
     * No list is passed in, so the data is supplied later through the adapter.
     */
    public VipUidRecordAdapter() {
        super(R.layout.item_vip_uid_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipUidRecordBean item) {
        // A use_status of 0 means the code is unused; any other value is shown as used.
        boolean unused = item.getUse_status() == 0;
        helper.setText(R.id.vip_uid_record_code_tv, item.getVip_exchange());
        helper.setText(R.id.vip_uid_record_status_tv, unused ? "未使用" : "已使用");
        helper.setText(R.id.vip_uid_record_copy_tv, unused ? "复制" : "已使用");
        // The theme colour marks a code that can still be copied; used codes are greyed with
        // light_black.
        helper.setTextColor(R.id.vip_uid_record_copy_tv, mContext.getResources().getColor(unused ? R.color.colorTheme : R.color.light_black));
        // The listener is registered on every row, used or not, so the click handler also receives
        // taps on used codes.
        helper.addOnClickListener(R.id.vip_uid_record_copy_tv);
    }
}

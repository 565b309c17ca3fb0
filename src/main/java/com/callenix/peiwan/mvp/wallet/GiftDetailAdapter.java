/*
 * Binds GiftDetailBean rows into item_gift_detail, showing the gift name, nickname and count, plus
 * a time cell that prefers the ready date string and falls back to formatting create_time.
 */
package com.callenix.peiwan.mvp.wallet;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.wallet.bean.GiftDetailBean;

import java.util.List;

public class GiftDetailAdapter extends BaseQuickAdapter<GiftDetailBean, BaseViewHolder> {
    public GiftDetailAdapter(List<GiftDetailBean> data) {
        super(R.layout.item_gift_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftDetailBean bean) {
        helper.setText(R.id.tv_name, bean.gift_name);
        helper.setText(R.id.tv_person, bean.nickname);
        helper.setText(R.id.tv_num, bean.num);
        // The fallback runs only when date is null. The JSON constructor sets date with optString,
        // which yields "" rather than null. create_time is in seconds and is scaled to
        // milliseconds for millis2String, so 1000 becomes 1000000.
        if (bean.date != null) {
            helper.setText(R.id.tv_time, bean.date);
        } else {
            helper.setText(R.id.tv_time, TimeUtils.millis2String(bean.create_time * 1000));
        }
    }
}

/*
 * Draws each coupon with its amount, description, minimum order and expiry, and uses the tab
 * status given at construction to pick the status label, its colour and the row's opacity, so
 * every row of one adapter looks alike.
 */
package com.callenix.peiwan.mvp.wallet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.wallet.bean.CouponBean;

import java.util.List;

/**
 * Coupons of one status tab ("1" unused, "2" used, "3" expired); used and expired ones are greyed out and labelled.
 */
public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    private String status;

    public CouponAdapter(List<CouponBean> data, String status) {
        super(R.layout.item_coupon, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        // "1".equals(status) gives false for null rather than throwing, so a null status draws
        // every row greyed out and labelled as expired.
        boolean usable = "1".equals(status);
        helper.setText(R.id.coupon_money_tv, "¥" + item.money);
        helper.setText(R.id.coupon_desc_tv, item.desc);
        helper.setText(R.id.coupon_full_money_tv, "满" + item.full_money + "元可用");
        helper.setText(R.id.coupon_end_time_tv, "有效期至 " + item.end_time);
        // Example: status "3" makes usable false and "2".equals(status) false, so the label is
        // 已过期, coloured light_black, and the row is drawn at alpha 0.5.
        helper.setText(R.id.coupon_status_tv, usable ? "未使用" : "2".equals(status) ? "已使用" : "已过期");
        helper.setTextColor(R.id.coupon_status_tv, mContext.getResources().getColor(usable ? R.color.colorTheme : R.color.light_black));
        helper.getView(R.id.coupon_ll).setAlpha(usable ? 1f : 0.5f);
    }
}

/*
 * Binds RedBean rows into item_red_detail, showing describe and money, and registers iv_open as a
 * child click target so the hosting screen's child-click listener receives taps on it.
 */
package com.callenix.peiwan.mvp.wallet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.wallet.bean.RedBean;

import java.util.List;

public class RedAdapter extends BaseQuickAdapter<RedBean, BaseViewHolder> {
    public RedAdapter(List<RedBean> data) {
        super(R.layout.item_red_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedBean bean) {
        // This runs on every bind because BaseQuickAdapter reuses view holders across rows.
        helper.addOnClickListener(R.id.iv_open);
        helper.setText(R.id.tv_content, bean.describe);
        helper.setText(R.id.tv_money, bean.money);
    }
}

/*
 * Binds WalletCommonBean entries (title, add_time, money) into item_money_detail and colours the
 * amount by its sign.
 */
package com.callenix.peiwan.mvp.wallet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.wallet.bean.WalletCommonBean;

import java.util.List;

public class WalletCommonAdapter extends BaseQuickAdapter<WalletCommonBean, BaseViewHolder> {
    public WalletCommonAdapter(List<WalletCommonBean> data) {
        super(R.layout.item_money_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletCommonBean bean) {
        helper.setText(R.id.tv_from, bean.title);
        helper.setText(R.id.tv_time, bean.add_time);
        helper.setText(R.id.tv_money, bean.money);
        // A leading "-" gets black_word. Anything else, including "" from a missing field, gets
        // colorTheme: "-5.00" is black and "5.00" is themed. Both branches set a colour, so a
        // recycled row never keeps the previous row's colour.
        if (bean.money.startsWith("-")) {
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.black_word));
        } else {
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.colorTheme));
        }
    }
}

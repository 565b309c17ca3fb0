/*
 * Shows each gift in a list with its icon, name and price text, and picks the currency from the
 * gift's type.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;

import java.util.List;

/**
 * Gift exchange explanation rows: gift icon, name and what it costs (gold beans for g_type 6, else diamonds).
 */
public class GiftExplainAdapter extends BaseQuickAdapter<GiftListBean.GiftEntity, BaseViewHolder> {

    public GiftExplainAdapter(@Nullable List<GiftListBean.GiftEntity> data) {
        super(R.layout.item_gift_explain, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftListBean.GiftEntity item) {
        DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_gift_icon), item.getIconPath());
        helper.setText(R.id.tv_gift_name, item.getName());
        // Type 6 reads the gold_bean field directly and appends 金豆. Every other type shows
        // getPrice with 钻石, so a price of 10 reads 10钻石.
        if (item.getGType() == 6) {
            helper.setText(R.id.tv_gift_price, item.gold_bean + "金豆");
        } else {
            helper.setText(R.id.tv_gift_price, item.getPrice() + "钻石");
        }
    }
}

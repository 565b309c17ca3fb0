/*
 * Binds each gift-wall entry of the profile data to one cell of item_pw_data_giftwall, loading the
 * icon through DFImage and showing how many were received. PWDataFragment feeds it the gift list
 * and shows it in a five-column grid.
 */
package com.callenix.peiwan.mvp.peiwan.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeInfoBean;

import java.util.List;

/**
 * Description:礼物墙adapter
 */
public class PWDataGiftAdapter extends BaseQuickAdapter<PWHomeInfoBean.GiftWall, BaseViewHolder> {
    public PWDataGiftAdapter(List<PWHomeInfoBean.GiftWall> data) {
        super(R.layout.item_pw_data_giftwall, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PWHomeInfoBean.GiftWall item) {
        ImageView image = (ImageView) holder.getView(R.id.data_giftwall_pictrue_iv);
        DFImage.getInstance().display(image, item.getIcon_path());
        // The count is prefixed with "X ", so an entry received 3 times shows "X 3".
        holder.setText(R.id.data_gfitwall_tv, "X " + item.getReceived_num());
    }
}

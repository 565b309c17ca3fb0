/*
 * Binds each PWHomeGiftWallBean to an item_gift_wall cell, loading its icon through DFImage and
 * showing its name and received count.
 */
package com.callenix.peiwan.mvp.peiwan.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeGiftWallBean;

import java.util.List;

/**
 * Gift wall grid: one item_gift_wall cell per gift of the wall.
 */
public class GIftWallAdapter extends BaseQuickAdapter<PWHomeGiftWallBean, BaseViewHolder> {

    public GIftWallAdapter(List<PWHomeGiftWallBean> data) {
        super(R.layout.item_gift_wall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PWHomeGiftWallBean item) {
        DFImage.getInstance().display((ImageView) helper.getView(R.id.gift_wall_item_iv), item.getIcon_path());
        helper.setText(R.id.gift_wall_item_name, item.getName());
        // The count is prefixed with x, e.g. received_num 3 shows as "x3" and 0 as "x0".
        helper.setText(R.id.gift_wall_item_num, "x" + item.getReceived_num());
    }
}

/*
 * Binds each PWHomeMedalWallBean to an item_medal_wall cell, showing its picture and title and
 * dimming it by ownership.
 */
package com.callenix.peiwan.mvp.peiwan.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeMedalWallBean;

import java.util.List;

/**
 * Medal wall grid: owned medals are drawn fully, medals not yet owned are dimmed.
 */
public class MedalWallAdapter extends BaseQuickAdapter<PWHomeMedalWallBean, BaseViewHolder> {

    public MedalWallAdapter(List<PWHomeMedalWallBean> data) {
        super(R.layout.item_medal_wall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PWHomeMedalWallBean item) {
        DFImage.getInstance().display((ImageView) helper.getView(R.id.medal_wall_item_iv), item.getPicture());
        // Only is_have == 1 draws at full opacity; 0 or any other value gives 0.4. Alpha is set on
        // every bind, so a recycled cell never keeps the previous item's value.
        helper.getView(R.id.medal_wall_item_iv).setAlpha(item.getIs_have() == 1 ? 1f : 0.4f);
        helper.setText(R.id.medal_wall_item_title, item.getTitle());
    }
}

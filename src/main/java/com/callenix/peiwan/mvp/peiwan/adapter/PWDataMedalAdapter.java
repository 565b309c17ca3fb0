/*
 * Binds each medal-wall entry to one cell of item_pw_data_medalwall, loading the picture through
 * DFImage and using the title as the label. PWDataFragment builds it from the profile's medal list
 * and lays it out five per row.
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
 * Description:陪玩资料勋章adapter
 */
public class PWDataMedalAdapter extends BaseQuickAdapter<PWHomeInfoBean.MedalWall, BaseViewHolder> {
    public PWDataMedalAdapter(List<PWHomeInfoBean.MedalWall> data) {
        super(R.layout.item_pw_data_medalwall, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PWHomeInfoBean.MedalWall item) {
        ImageView image = (ImageView) holder.getView(R.id.data_medalwall_pictrue_iv);
        DFImage.getInstance().display(image, item.getPicture());
        // Unlike the gift cell, the label is the raw title with no count added.
        holder.setText(R.id.data_medalwall_tv, item.getTitle());
    }
}

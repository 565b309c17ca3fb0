/*
 * Fills item_userdynamic_preview cells from a list of strings, handing each string together with
 * the cell's iv_pic ImageView to DFImage's displayRoundImg.
 */
package com.callenix.peiwan.mvp.personinfo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;

import java.util.List;

/**
 * @describe 用户动态adapter
 */

public class UserDynamicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UserDynamicAdapter(List<String> data) {
        super(R.layout.item_userdynamic_preview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // Called on each bind, so a recycled cell is asked for the current item's string rather
        // than keeping its old one.
        ImageView imageView = helper.getView(R.id.iv_pic);
        DFImage.getInstance().displayRoundImg(imageView, item);
    }
}

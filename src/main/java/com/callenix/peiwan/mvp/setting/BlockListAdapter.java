/*
 * Fills item_block_list rows with each BlockBean's round avatar, its nickname and a background
 * chosen by sex.
 */
package com.callenix.peiwan.mvp.setting;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.setting.bean.BlockBean;

import java.util.List;

public class BlockListAdapter extends BaseQuickAdapter<BlockBean, BaseViewHolder> {
    public BlockListAdapter(@Nullable List<BlockBean> data) {
        super(R.layout.item_block_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlockBean item) {
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_head), item.getAvatar());
        helper.setText(R.id.tv_nick, item.getNickname());

        // Only sex 2 gets the nv_peiwan background; any other value, including 0 from an unset
        // field, falls to nan_peiwan. The tv_age text itself is not set here.
        if (item.getSex() == 2) {
            helper.setBackgroundRes(R.id.tv_age, R.mipmap.nv_peiwan);
        } else {
            helper.setBackgroundRes(R.id.tv_age, R.mipmap.nan_peiwan);
        }


    }
}

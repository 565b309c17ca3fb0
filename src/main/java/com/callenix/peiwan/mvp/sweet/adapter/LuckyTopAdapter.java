/*
 * Shows the winners of the last rounds, one row each: a rank counted from the row's position, a
 * round-cropped avatar and the nickname.
 */
package com.callenix.peiwan.mvp.sweet.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.sweet.bean.LuckerListsBean;

import java.util.List;

/**
 * Winners of the last rounds: rank, round avatar and nickname.
 */
public class LuckyTopAdapter extends BaseQuickAdapter<LuckerListsBean, BaseViewHolder> {

    public LuckyTopAdapter(List<LuckerListsBean> data) {
        super(R.layout.item_lucky_top, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckerListsBean item) {
        // The rank comes from the layout position minus any headers, plus one. With one header,
        // the first winner sits at layout position 1, so 1 - 1 + 1 = rank 1. The rank follows the
        // list order, not a field of the bean.
        helper.setText(R.id.lucky_top_rank_tv, String.valueOf(helper.getLayoutPosition() - getHeaderLayoutCount() + 1));
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.lucky_top_avatar_iv), item.getAvatar());
        helper.setText(R.id.lucky_top_name_tv, item.getNickname());
    }
}

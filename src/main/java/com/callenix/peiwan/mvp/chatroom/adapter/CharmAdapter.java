/*
 * Binds one charm ranking row per VolvoRankListBean in a BaseQuickAdapter list. The shown rank
 * comes from the item's place in the data list, not from the bean. Avatar taps are registered as
 * child clicks, so they reach the adapter's OnItemChildClickListener.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.VolvoRankListBean;
import com.callenix.peiwan.util.LevelUtils;
import com.callenix.peiwan.util.TextUtils;

import java.util.List;

/**
 * Charm ranking rows after the podium: rank (from 4), avatar, name, noble badge, number and charm value.
 */
public class CharmAdapter extends BaseQuickAdapter<VolvoRankListBean, BaseViewHolder> {

    public CharmAdapter(@Nullable List<VolvoRankListBean> data) {
        super(R.layout.item_rank_value, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VolvoRankListBean item) {
        // Rank is the list index plus 4, so the row at index 0 reads 4. indexOf returns the index
        // of the first item equal to this one.
        helper.setText(R.id.tv_rank, String.valueOf(mData.indexOf(item) + 4));
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_avatar), item.getAvatar());
        helper.setText(R.id.tv_name, item.getNickname());
        ((ImageView) helper.getView(R.id.iv_noble)).setImageResource(LevelUtils.getJueDrawable(item.getNoble_id()));
        // A number of 0 means the user has none. setGone with true shows tv_liang, and with false
        // hides it and frees its space.
        if (item.getVip_uid() != 0) {
            helper.setGone(R.id.tv_liang, true);
            helper.setText(R.id.tv_liang, String.valueOf(item.getVip_uid()));
        } else {
            helper.setGone(R.id.tv_liang, false);
        }
        // The value is formatted by TextUtils.setTextHotValues rather than set as raw text.
        TextUtils.setTextHotValues((TextView) helper.getView(R.id.tv_value), item.getValue());
        helper.addOnClickListener(R.id.iv_avatar);
    }
}

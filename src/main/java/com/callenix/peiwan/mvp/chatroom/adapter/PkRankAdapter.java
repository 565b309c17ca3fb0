/*
 * Binds ranking rows whose content depends on a type held in the adapter rather than on the beans.
 * selectType changes that type and redraws every row, so the caller swaps the list data and the
 * type together. Each row's rank number comes from the item's position in the data list, not from
 * a field of the bean.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.PkRankListBean;
import com.callenix.peiwan.util.LevelUtils;

import java.util.List;

/**
 * PK ranking rows after the podium. Type 1 shows users by fight value, 2 users by wins, 3 rooms by wins.
 */
public class PkRankAdapter extends BaseQuickAdapter<PkRankListBean, BaseViewHolder> {

    /**
     * Starts at 1. Any value other than 3 draws a user row, and any value other than 1 or 3 shows
     * wins.
     */
    private int type = 1;

    public PkRankAdapter(@Nullable List<PkRankListBean> data) {
        super(R.layout.item_pk_rank, data);
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because each row's fields and badge depend
     * on type.
     */
    public void selectType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PkRankListBean item) {
        // The 0-based index is looked up with indexOf, so index 0 shows 4. Equal duplicate beans
        // would all show the rank of the first match.
        helper.setText(R.id.tv_rank, String.valueOf(mData.indexOf(item) + 4));
        ImageView avatar = helper.getView(R.id.iv_avatar);
        ImageView noble = helper.getView(R.id.iv_noble);
        if (type == 3) {
            DFImage.getInstance().displayCircleImg(avatar, item.getThumb());
            helper.setText(R.id.tv_name, item.getRoom_name());
            noble.setVisibility(View.GONE);
            helper.setText(R.id.tv_alias, "胜场");
            helper.setText(R.id.tv_value, item.getWin());
        } else {
            DFImage.getInstance().displayCircleImg(avatar, item.getAvatar());
            helper.setText(R.id.tv_name, item.getNickname());
            noble.setVisibility(View.VISIBLE);
            // The noble number is turned into a string and passed to LevelUtils.getDrawable to
            // pick the badge resource.
            noble.setImageResource(LevelUtils.getDrawable(String.valueOf(item.getNoble())));
            if (type == 1) {
                helper.setText(R.id.tv_alias, "战力");
                helper.setText(R.id.tv_value, item.getFight_val());
            } else {
                helper.setText(R.id.tv_alias, "胜场");
                helper.setText(R.id.tv_value, item.getWin());
            }
        }
        // Taps anywhere on the row container go to the host's child-click listener, which reads
        // the item itself.
        helper.addOnClickListener(R.id.pk_rank_item_ll);
    }
}

/*
 * Binds the guard ranking rows that follow the top three. Each row shows the pair's avatars, the
 * guarding user's name, noble badge and optional number, the guarded pw's name, the end time, and
 * an icon picked from the guard config id.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.GuardRankBean;
import com.callenix.peiwan.util.LevelUtils;

import java.util.List;

/**
 * Guard ranking rows after the header's top three: the pair's avatars, the guard's name, noble badge and number, the pw, end time and guard level icon.
 */
public class GuardAdapter extends BaseQuickAdapter<GuardRankBean, BaseViewHolder> {

    public GuardAdapter(@Nullable List<GuardRankBean> data) {
        super(R.layout.item_guard_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardRankBean item) {
        // Rank is the index in mData plus 4, so the first row reads 4, matching the three places
        // shown elsewhere.
        helper.setText(R.id.tv_rank, String.valueOf(mData.indexOf(item) + 4));
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_pw_avatar), item.getPw_avatar());
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_user_avatar), item.getUser_avatar());
        helper.setText(R.id.tv_user_name, item.getUser_nickname());
        ((ImageView) helper.getView(R.id.iv_noble)).setImageResource(LevelUtils.getJueDrawable(item.getUser_noble()));
        // A vip uid of 0 hides the number. setGone(true) shows tv_liang, and setGone(false)
        // removes it from the layout.
        if (item.getUser_vip_uid() != 0) {
            helper.setGone(R.id.tv_liang, true);
            helper.setText(R.id.tv_liang, String.valueOf(item.getUser_vip_uid()));
        } else {
            helper.setGone(R.id.tv_liang, false);
        }
        // The pw's nickname is shown after the prefix 守护.
        helper.setText(R.id.tv_pw_name, "守护 " + item.getPw_nickname());
        helper.setText(R.id.tv_end_time, item.getEnd_time());
        // guard_cfg_id is compared as a string. "3" picks the jin icon, "2" the yin icon, and any
        // other value, null included, the tong icon.
        if ("3".equals(item.getGuard_cfg_id())) {
            helper.setImageResource(R.id.iv_guard_icon, R.mipmap.love_wall_guard_jin_icon);
        } else if ("2".equals(item.getGuard_cfg_id())) {
            helper.setImageResource(R.id.iv_guard_icon, R.mipmap.love_wall_guard_yin_icon);
        } else {
            helper.setImageResource(R.id.iv_guard_icon, R.mipmap.love_wall_guard_tong_icon);
        }
        // The whole row, guard_item_ll, is registered for child clicks.
        helper.addOnClickListener(R.id.guard_item_ll);
    }
}

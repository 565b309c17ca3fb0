/*
 * Binds one user review per list row. It fills the avatar, nickname, time, text, level and noble
 * badges, and a star rating. A reply block is shown only when the review has a reply time.
 */
package com.callenix.peiwan.mvp.peiwan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.peiwan.bean.CommentsBean;
import com.callenix.peiwan.util.LevelUtils;
import com.callenix.peiwan.widget.XLHRatingBar;

import java.util.List;

public class CommentsAdapter extends BaseQuickAdapter<CommentsBean, BaseViewHolder> {

    public CommentsAdapter(List<CommentsBean> data) {
        super(R.layout.item_detail_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsBean item) {
        DFImage.getInstance().display(((ImageView) helper.getView(R.id.iv_head)), item.getAvatar());
        helper.setText(R.id.tv_nick,item.getNickname());
        helper.setText(R.id.tv_time,item.getAdd_time());
        helper.setText(R.id.tv_content,item.getAppraise_content());
        // The numeric level is turned into a string so that level and noble values go through the
        // same LevelUtils.getDrawable lookup.
        helper.setImageResource(R.id.iv_level, LevelUtils.getDrawable(String.valueOf(item.getLevel())));
        helper.setImageResource(R.id.iv_rank,LevelUtils.getDrawable(item.getNoble()));
        XLHRatingBar ratingBar = helper.getView(R.id.ratingBar);
        ratingBar.setCountSelected(item.getScoring());
        // The filled stars are drawn from the right-hand end.
        ratingBar.setDirection(XLHRatingBar.DIRECTION_RIGHT_TO_LEFT);
        LinearLayout llreply = (LinearLayout) helper.getView(R.id.ll_reply);
        // An empty reply time is taken to mean there is no reply, and the block is hidden.
        // Visibility is set in both branches because recycled rows keep the previous item's state.
        if (item.getReply_time().equals("")){
            llreply.setVisibility(View.GONE);
        }else{
            llreply.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_reply_content,item.getReply_appraise_content());
            helper.setText(R.id.tv_reply_time,item.getReply_time());
            helper.setText(R.id.tv_reply_nick,item.getPw_nickname());
        }
    }

}

/*
 * Binds each comment entry into the item_dynamic_comment row: avatar image, nickname, time, reply
 * text and two badge icons.
 */
package com.callenix.peiwan.mvp.dynamic;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.bean.CommentBean;
import com.callenix.peiwan.util.LevelUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public CommentAdapter(List<CommentBean> data) {
        super(R.layout.item_dynamic_comment, data);
    }

    /**
     * The no-argument form leaves the data to be supplied later through the base adapter.
     */
    public CommentAdapter() {
        super(R.layout.item_dynamic_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBean item) {

        DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_head), item.avatar);
        helper.setText(R.id.tv_nick, item.nickname);
        helper.setText(R.id.tv_time, item.create_time);
        helper.setText(R.id.tv_content, item.reply_content);
        // Both badges go through LevelUtils.getDrawable, so the level value and the noble value
        // share the same lookup from value to drawable.
        helper.setImageResource(R.id.iv_level, LevelUtils.getDrawable(item.level));
        helper.setImageResource(R.id.iv_rank, LevelUtils.getDrawable(item.noble));
    }
}

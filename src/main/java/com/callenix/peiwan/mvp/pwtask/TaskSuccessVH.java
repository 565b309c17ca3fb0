/*
 * Renders the success row from the level 4 config's sayHello, which
 * RecommendTaskPresenter.saveTaskInfo fills with the reward message and gift icon. The HTML goes
 * through Html.fromHtml, with URLImageGetter loading the embedded img tags.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;

import org.litepal.LitePal;

public class TaskSuccessVH extends TaskLevelVH {

    public TaskSuccessVH(ChatBean item, BaseViewHolder helper) {
        super(item, helper);
    }

    @Override
    public void showLevel() {
        // A level 4 config row must already be saved, or taskConfig is null here.
        RecommendTaskConfig taskConfig = LitePal.where("progressLevel = ?", "4")
                .findFirst(RecommendTaskConfig.class);
        TextView tvTips = ((TextView) helper.getView(R.id.tv_tips));
        // Icons are sized relative to the text: a 28 px text size gives 42 px images.
        int imgSize = (int) (tvTips.getTextSize() * 1.5);
        URLImageGetter imgGetter = new URLImageGetter(tvTips, imgSize, imgSize);
        tvTips.setText(Html.fromHtml(taskConfig.getSayHello(), imgGetter, null));
    }
}

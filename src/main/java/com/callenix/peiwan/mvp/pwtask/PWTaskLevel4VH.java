/*
 * Level four of the recommend task card shows the boss's profile and the HTML tip text from the
 * task config, with no action button, then starts the level-4 countdown. The constructor loads the
 * record, boss and config the same way as the other levels.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;

import de.hdodenhof.circleimageview.CircleImageView;

import org.litepal.LitePal;

/**
 * Description : 第四阶段，展示任务提示
 */

public class PWTaskLevel4VH extends TaskLevelVH {

    CircleImageView ivAvatar;
    TextView tvNickName;
    TextView tvTips;

    private ChatUserBean userBean;
    private RecommendTaskConfig taskConfig;
    private RecommendTaskRecord record;
    public PWTaskLevel4VH(ChatBean item, BaseViewHolder helper) {
        super(item, helper);
        long taskId = Long.parseLong(item.content);
        this.record = LitePal.find(RecommendTaskRecord.class,taskId);
        this.userBean = LitePal.where("pw_uid = ?",record.getBossId()).findFirst(ChatUserBean.class);
        this.taskConfig = LitePal.find(RecommendTaskConfig.class,record.getConfigId());
    }

    @Override
    public void showLevel() {
        DFImage.getInstance().display(ivAvatar,userBean.avatar);
        tvNickName.setCompoundDrawables(userBean.getSexDrawable(),null,null,null);
        tvNickName.setText(userBean.pw_nick);

        // Inline images in the tip are square at 1.5 times the text size: 28px text gives 42px
        // images, and 27px gives 40 because the cast truncates 40.5.
        double textSize = tvTips.getTextSize();
        int imageSize = (int)(textSize * 1.5);

        URLImageGetter urlImageGetter = new URLImageGetter(tvTips,imageSize,imageSize);
        // The config's extra field is parsed as HTML, with images loaded through URLImageGetter
        // into tvTips.
        tvTips.setText(Html.fromHtml(taskConfig.getExtra(),urlImageGetter,null));

        RecommendTaskManager.beginLevelCountDown(record,4);
    }

}

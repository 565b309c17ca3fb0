/*
 * Shows a boss-side level-2 task card with the other user's avatar, a nickname with a sex icon,
 * and a follow button. The constructor parses the item's JSON content into a ChatUserBean and
 * loads the RecommendTaskRecord named by recordId from LitePal. showLevel renders both. Clicking
 * follow disables the button at once and calls RecommendTaskManager.kernel.followUser, passing
 * this object as the Runnable whose run method follows.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;
import org.litepal.LitePal;

public class BossTaskLevel2VH extends TaskLevelVH implements Runnable {
    @BindView(R.id.civ_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.bt_operate)
    Button btFollow;
    /**
     * Filled once in the constructor from the message JSON. Its pw_uid is the id handed to
     * followUser.
     */
    private ChatUserBean bean;
    /**
     * Shared by showLevel, clickFollow's callback and run. Because the button state reads its
     * operate flag, a saved true keeps the button disabled when the card is redrawn.
     */
    private RecommendTaskRecord record;

    public BossTaskLevel2VH(ChatBean item, BaseViewHolder helper) {
        super(item, helper);
        bean = parseLevel1BossMsg(item.content);
    }

    @Override
    public void showLevel() {
        DFImage.getInstance().display(ivAvatar, bean.avatar);
        tvNickName.setCompoundDrawables(bean.getSexDrawable(), null, null, null);
        tvNickName.setText(bean.pw_nick);

        // A record already marked operated shows the followed label on a disabled button;
        // otherwise the follow label appears and the button is enabled.
        btFollow.setEnabled(!record.isOperate());
        btFollow.setText(record.isOperate() ? "已关注" : "关注TA");
    }

    private ChatUserBean parseLevel1BossMsg(String content) {
        ChatUserBean params = new ChatUserBean();
        try {
            JSONObject json = new JSONObject(content);
            params.pw_uid = json.optString("uid");
            params.avatar = json.optString("avatar");
            params.pw_nick = json.optString("nickname");
            record = LitePal.find(RecommendTaskRecord.class, json.optLong("recordId"));
            // A missing or non-numeric sex throws here. The nickname and record above are still
            // set.
            params.sex = Integer.parseInt(json.optString("sex"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The button changes before followUser is called, so a second tap cannot start another follow.
     * The record is marked and saved only later, in run.
     */
    @OnClick(R.id.bt_operate)
    void clickFollow() {
        btFollow.setEnabled(false);
        btFollow.setText("已关注");
        RecommendTaskManager.kernel.followUser(bean.pw_uid, this);
    }

    @Override
    public void run() {
        // Marks the record operated and saves it, then reports level 2 as done for the other user.
        record.setOperate(true);
        record.save();
        RecommendTaskManager.kernel.bossPostLevelResult(2, item.touid);
    }

}

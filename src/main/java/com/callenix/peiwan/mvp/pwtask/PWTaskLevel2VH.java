/*
 * Level two of a recommend task card: the user follows the matched boss and invites them to follow
 * back. The constructor loads the task record by the id in the chat item's content, then the
 * boss's ChatUserBean and the task config, through LitePal. showLevel draws both avatars, the
 * reward and the button state, and starts the level-2 countdown. A click disables the button and
 * calls kernel.followUser with this object as the Runnable, whose run sends a type-104 message to
 * the boss and persists the operate flag.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.util.LoginUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Description : 第二阶段，关注TA并邀请关注
 */

public class PWTaskLevel2VH extends TaskLevelVH implements Runnable {

    Button btFollow;
    private ChatUserBean userBean;
    private RecommendTaskConfig taskConfig;
    private RecommendTaskRecord record;

    public PWTaskLevel2VH(ChatBean item, BaseViewHolder helper) {
        super(item, helper);

        // item.content must be the record id as decimal text, or parseLong throws; the next two
        // lookups both read the record.
        long taskId = Long.parseLong(item.content);
        this.record = LitePal.find(RecommendTaskRecord.class,taskId);
        this.userBean = LitePal.where("pw_uid = ?",record.getBossId()).findFirst(ChatUserBean.class);
        this.taskConfig = LitePal.find(RecommendTaskConfig.class,record.getConfigId());
    }

    @Override
    public void showLevel() {

        CircleImageView ivAvatar = helper.getView(R.id.civ_avatar);
        CircleImageView ivAvatarOther = helper.getView(R.id.civ_avatar_other);
        TextView tvBean = helper.getView(R.id.tv_gold_bean);
        tvBean.setText("+"+taskConfig.getRewardNum()+"金豆");

        DFImage dfImage = DFImage.getInstance();
        dfImage.display(ivAvatar,RecommendTaskManager.kernel.checkAvatar(LoginUtils.getHead()));
        dfImage.display(ivAvatarOther,RecommendTaskManager.kernel.checkAvatar(userBean.avatar));

        // Once run has stored the operate flag, later draws keep the button disabled and labelled
        // "已发出邀请" (invitation sent); before that it offers to follow and invite.
        btFollow.setEnabled(!record.isOperate());
        btFollow.setText( record.isOperate() ? "已发出邀请" : "关注TA并邀请关注");
        RecommendTaskManager.beginLevelCountDown(record,2);
    }



    void clickFollow(){

        // The button is disabled before the follow request, so repeat taps on this card cannot
        // issue another; this object is passed as the Runnable that sends the invitation.
        btFollow.setEnabled(false);
        btFollow.setText("已发出邀请");
        RecommendTaskManager.kernel.followUser(userBean.pw_uid,this);

    }

    /**
     * Level-2 payload with the current user's profile, the record start time in seconds, and the
     * match record id for item.touid. Integer division truncates, e.g. 90,500 ms becomes 90. A
     * JSONException is only printed, so the string may lack later keys.
     */
    private String buildLevel2ToBossMsg(){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("level",2);
            jsonObject.put("uid", LoginUtils.getUid());
            jsonObject.put("nickname", LoginUtils.getName());
            jsonObject.put("avatar",RecommendTaskManager.kernel.checkAvatar(LoginUtils.getHead()));
            jsonObject.put("sex",LoginUtils.getSex());
            jsonObject.put("start",record.getStartTime()/1000L);
            jsonObject.put("matchRecordId",RecommendTaskManager.kernel.getTaskId(item.touid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void run() {

        // The message is sent over the socket without bean.save() or an EventBus post.
        ChatBean bean = new ChatBean();
        bean.itemType = 104;
        bean.content = buildLevel2ToBossMsg();
        bean.uid = LoginUtils.getUid();
        bean.touid = userBean.pw_uid;
        bean.id = RecommendTaskManager.kernel.getMsgId();
        bean.time = System.currentTimeMillis();

        RecommendTaskManager.webSocketManage.send(bean);

        //更新数据库
        record.setOperate(true);
        record.update(record.getId());
    }
}

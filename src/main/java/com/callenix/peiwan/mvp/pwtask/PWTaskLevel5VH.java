/*
 * Card that lets the user send the matched boss an invitation message, then marks the task record
 * as operated. The constructor loads the record, boss and config as the other levels do. showLevel
 * draws the profile, reward and button and, unlike levels 2 to 4, starts no countdown. clickInvite
 * sends the message directly, with no follow step first.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.util.LoginUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Description : 邀请唤起
 */

public class PWTaskLevel5VH extends TaskLevelVH{

    CircleImageView ivAvatar;
    TextView tvNickName;
    TextView tvGoldBean;
    Button btInvite;
    private ChatUserBean userBean;
    private RecommendTaskConfig taskConfig;
    private RecommendTaskRecord record;
    public PWTaskLevel5VH(ChatBean item, BaseViewHolder helper) {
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

        tvGoldBean.setText("+"+taskConfig.getRewardNum()+"金豆");
        // The layout's label is stored in the view tag on the first draw, so a button that showed
        // "已发出邀请" gets its label back when it is drawn again for a record not yet operated.
        if (btInvite.getTag() == null) {
            btInvite.setTag(btInvite.getText());
        }
        btInvite.setEnabled( ! record.isOperate());
        btInvite.setText(record.isOperate() ? "已发出邀请" : (CharSequence) btInvite.getTag());

    }


    void clickInvite(){

        // itemType 105 is also used by the level-3 tip; the message is sent first, then the button
        // and the persisted operate flag are updated.
        ChatBean bean = new ChatBean();
        bean.itemType = 105;
        bean.content = buildLevel2ToBossMsg();
        bean.uid = LoginUtils.getUid();
        bean.touid = userBean.pw_uid;
        bean.id = RecommendTaskManager.kernel.getMsgId();
        bean.time = System.currentTimeMillis();

        RecommendTaskManager.webSocketManage.send(bean);

        btInvite.setEnabled(false);
        btInvite.setText("已发出邀请");
        record.setOperate(true);
        record.update(record.getId());
    }

    /**
     * Despite its name, this builds a level-8 payload (PROGRESS_INVITE_DOWALOAD_APP) and sends the
     * raw head value without kernel.checkAvatar; start is in seconds, e.g. 90,500 ms gives 90.
     */
    private String buildLevel2ToBossMsg(){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("level",8);
            jsonObject.put("uid", LoginUtils.getUid());
            jsonObject.put("nickname", LoginUtils.getName());
            jsonObject.put("avatar",LoginUtils.getHead());
            jsonObject.put("sex",LoginUtils.getSex());
            jsonObject.put("start",record.getStartTime()/1000L);
            jsonObject.put("matchRecordId",RecommendTaskManager.kernel.getTaskId(item.touid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}

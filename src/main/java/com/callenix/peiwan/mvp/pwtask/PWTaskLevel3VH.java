/*
 * Level three of the recommend task card: the user shares the chat room they are in with the
 * matched boss. The constructor resolves the task record from the item's content, then the boss
 * user and task config, through LitePal. showLevel draws the boss profile and reward, enables the
 * button until the record is marked operated, and starts the level-3 countdown. clickCarry acts
 * only while the app's room engine is running: it sends the share card, passes the record to
 * beginNextLevel with level 4, sends a tip to the boss and persists the operate flag.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.ChatRoomEngine;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LoginUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Description : 第三阶段，分享聊天室邀请TA进入
 */

public class PWTaskLevel3VH extends TaskLevelVH {

    CircleImageView ivAvatar;
    TextView tvNickName;
    TextView tvGoldBean;
    Button btCarry;
    private ChatUserBean userBean;
    private RecommendTaskConfig taskConfig;
    private RecommendTaskRecord record;

    public PWTaskLevel3VH(ChatBean item, BaseViewHolder helper) {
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
        // Unlike level 2, the button text stays as the layout sets it; only the enabled state
        // follows the operate flag.
        btCarry.setEnabled( ! record.isOperate());
        RecommendTaskManager.beginLevelCountDown(record,3);
    }


    void clickCarry(){

        ChatRoomEngine roomEngine = App.getInstance().roomEngine;
        Context context = btCarry.getContext();
        // With no running room there is nothing to share, so the user only gets a toast asking
        // them to enter a chat room first, and the record is left unchanged.
        if (roomEngine.isRunning()){

            RoomBean roomBean = roomEngine.roomBean;
            shareChatRoom(context,roomBean);
            // Level 4 is PROGRESS_INVITE_CHAT_ROOM in RecommedTaskProgress; the call is made with
            // 0L as its third argument.
            RecommendTaskManager.beginNextLevel(record,4,0L);

            tipsBossGotoChatRoom();

            // showLevel reads this flag, so the button stays disabled when the card is drawn
            // again.
            btCarry.setEnabled(false);
            record.setOperate(true);
            record.update(record.getId());
        }else {
            ToastUtils.show("你需要先进入聊天室才可以分享哦!");
        }
    }

    private void tipsBossGotoChatRoom(){
        // Tip message with itemType 105 and isRead -1, sent over the socket but not saved locally.
        ChatBean bean = new ChatBean();
        bean.id = RecommendTaskManager.kernel.getMsgId();
        bean.uid = LoginUtils.getUid();
        bean.touid = userBean.pw_uid;
        bean.content = buildTipsBossMsg();
        bean.isRead = -1;
        bean.itemType = 105;
        bean.time = System.currentTimeMillis();

        RecommendTaskManager.webSocketManage.send(bean);
    }

    /**
     * Level 7 is PROGRESS_JOIN_CHAT_ROOM_TIPS; the payload carries a fixed invitation text and the
     * match record id for item.touid.
     */
    private String buildTipsBossMsg(){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("level",7);
            jsonObject.put("msg","TA邀请你去聊天玩玩，快去看看吧！");
            jsonObject.put("matchRecordId",RecommendTaskManager.kernel.getTaskId(item.touid));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Unlike the tip, the share message is saved and posted on the default EventBus, and it goes
     * out through WebSocketManage.getInstance(context) rather than
     * RecommendTaskManager.webSocketManage.
     */
    private void shareChatRoom(Context context, RoomBean roomInfo){

        //构建分享消息
        ChatBean bean = new ChatBean();

        bean.uid = LoginUtils.getUid();
        bean.touid = userBean.pw_uid;
        bean.content = buildShareChatRoomMsg(context,roomInfo);
        bean.isRead = -1;
        bean.itemType = 16;
        bean.time = System.currentTimeMillis();

        // The id is set before save, so the stored row and the sent message carry the same id.
        bean.id = RecommendTaskManager.kernel.getMsgId();

        bean.save();
        //更新页面
        EventBus.getDefault().post(bean);
        WebSocketManage.getInstance(context).send(bean);

    }

    /**
     * Level-4 share card: title and content from string resources with the room name inserted,
     * plus the room thumbnail, id, type and match record id. roomInfo.roomInfo must be non-null,
     * since the catch only handles JSONException.
     */
    private String buildShareChatRoomMsg(Context context, RoomBean roomInfo){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("level",4);
            jsonObject.put("title",context.getString(R.string.room_share_title));
            jsonObject.put("content","我在房间："+roomInfo.roomInfo.room_name+ context.getString(R.string.room_share_content));
            jsonObject.put("imgPath",roomInfo.roomInfo.thumb);
            jsonObject.put("roomId",roomInfo.room_id);
            jsonObject.put("roomType",roomInfo.roomInfo.room_type);
            jsonObject.put("matchRecordId",RecommendTaskManager.kernel.getTaskId(item.touid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}

/*
 * Makes a boss-side level-3 task message open a chat room. showBossLevel3 stores the room message
 * and attaches a click listener only when the item is a task. onClick joins the room, records the
 * other user for TaskLevel4Helper, stamps the running task record's start time, and reports level
 * 3 to RecommendTaskManager.kernel.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.socket.requestbean.ChatRoomMessageBean;

public class BossTaskLevel3VH extends TaskLevelVH implements View.OnClickListener {
    ChatRoomMessageBean chatRoomMessageBean;

    public BossTaskLevel3VH(ChatBean item, BaseViewHolder helper) {
        super(item, helper);
    }

    /**
     * Must run before any click, since onClick reads the stored room id. Items that are not tasks
     * get no listener.
     */
    public void showBossLevel3(ChatRoomMessageBean chatRoomMessageBean) {
        this.chatRoomMessageBean = chatRoomMessageBean;
        if (item.isTask)
            helper.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        App.getInstance().roomEngine.joinRoom(chatRoomMessageBean.getRoomId());
        TaskLevel4Helper.otherId = item.touid;
        RecommendTaskRecord record = TaskLevel4Helper.getRunningTaskRecord();
        // With no running record, the start time is skipped, but the room join and the level
        // report still happen.
        if (record != null) {
            record.setStartTime(System.currentTimeMillis());
            record.update(record.getId());
        }

        RecommendTaskManager.kernel.bossPostLevelResult(3, item.touid);
    }

}

/*
 * Holds one chat message as a LitePal-stored row whose itemType also serves as the list view type,
 * and orders messages by time. createBeanBySocket turns a socket JSON payload into a message. It
 * parses a ServerChatBean with Gson and saves or updates the sender as a ChatUserBean. It then
 * picks itemType, isRead and status from the location and msg_type fields. Task messages pass
 * through RecommendTaskManager and can yield null, so callers must handle a null result.
 */
package com.callenix.peiwan.mvp.chatsocket.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callenix.peiwan.mvp.pwtask.RecommendTaskManager;
import com.google.gson.Gson;

import org.litepal.crud.LitePalSupport;

public class ChatBean extends LitePalSupport implements MultiItemEntity, Comparable<ChatBean> {
    public ChatBean() {
    }

    public ChatBean(String content, String touid, String pwuid, int itemType, long time) {
        this.content = content;
        this.itemType = itemType;
        this.touid = touid;
        this.uid = pwuid;
        this.time = time;

        // Types of 10 or more get status 10 and isRead -1; this is the same range that
        // createBeanBySocket assigns for location 2.
        if (itemType >= 10) {
            status = 10;
            isRead = -1;
        }
    }

    public int id;
    public int chat_id;
    public boolean isTask;
    public int itemType;

    /**
     * 对面uid
     */
    public String touid;
    /**
     * 自己uid
     */
    public String uid;
    public String file;
    public String content;// 内容
    public String path;
    public long time;// 时间戳
    public int voiceSecond;// 语音秒数
    /**
     * Defaults to -1; only the constructor, for types 10 and up, and location 2 parsing change it.
     */
    public int status = -1;
    public int isRead;

    @Override
    public int getItemType() {
        return itemType;
    }


    @Override
    public int compareTo(ChatBean o) {
        // Sorts ascending by time, so older messages come first.
        return Long.compare(time, o.time);
    }

    public static ChatBean createBeanBySocket(String response) {
        ServerChatBean serverChatBean = new Gson().fromJson(response, ServerChatBean.class);
        ChatUserBean chatUserBean = new ChatUserBean(serverChatBean.getUserid(), serverChatBean.getNickname(), serverChatBean.getAvatar());
        // Updates the stored user whose pw_uid matches the sender, or saves a new one, so the
        // nickname and avatar follow each incoming message.
        chatUserBean.saveOrUpdate("pw_uid=?", serverChatBean.getUserid());

        ChatBean message = new ChatBean();
        message.chat_id = serverChatBean.getChat_id();
        message.content = serverChatBean.getContent();
        message.uid = serverChatBean.getTo_uid();
        message.touid = serverChatBean.getUserid();
        // The payload timestamp is in seconds and is scaled to milliseconds, so 5 becomes 5000; a
        // zero or negative value falls back to the current time.
        if (serverChatBean.getTimestamp() <= 0L) {
            message.time = System.currentTimeMillis();
        } else {
            message.time = serverChatBean.getTimestamp() * 1000L;
        }
        if (serverChatBean.getLocation() == 1) {
            message.isRead = 0;
            switch (serverChatBean.getMsg_type()) {
                case "text"://文本
                    message.itemType = 0;
                    break;
                case "image"://图片
                    message.itemType = 1;
                    break;
                case "voice"://语音
                    message.itemType = 2;
                    break;
                case "phone"://电话
                    message.content = "未接来电";
                    message.itemType = 3;
                    break;
                case "gift"://赠送礼物
                    message.itemType = 4;
                    break;
                case "admin_gift"://赠送礼物 平台赠送
                    message.itemType = 5;
                    break;
                case "chat_room"://聊天室消息
                    message.itemType = 6;
                    //update task msg
                    RecommendTaskManager.kernel.parseTaskMsg(message);
                    break;
                case "task":
                    if (!RecommendTaskManager.kernel.parseTaskMsg(message))
                        return null;
                    break;
                default:
                    message.itemType = 0;
            }
        }
        if (serverChatBean.getLocation() == 2) {
            message.isRead = -1;
            message.status = 11;
            switch (serverChatBean.getMsg_type()) {
                case "text"://文本
                    message.itemType = 10;
                    break;
                case "image"://图片
                    message.itemType = 11;
                    break;
                case "voice"://语音
                    message.itemType = 12;
                    break;
                case "phone"://电话
                    message.content = "未接来电";
                    message.itemType = 3;
                    break;
                case "gift"://赠送礼物
                    message.itemType = 14;
                    break;
                case "admin_gift"://赠送礼物 平台赠送
                    message.itemType = 15;
                    break;
                case "chat_room"://聊天室
                    message.itemType = 16;
                    break;
                case "task":
                    // At location 2 a task message is always dropped.
                    return null;
                default:
                    message.itemType = 10;
            }

        }
        // Location 3 gives itemType -1; any other unlisted location leaves itemType 0, isRead 0
        // and status -1.
        if (serverChatBean.getLocation() == 3) {
            message.isRead = -1;
            message.itemType = -1;
        }
        return message;
    }

    @Override
    public boolean save() {
        // Refuses to persist, returning false, when either party's uid is null.
        if (touid == null | uid == null)
            return false;
        return super.save();
    }
}

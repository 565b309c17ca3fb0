/*
 * Builds the call-record message that VoiceChatManager.savePhoneMessage saves and posts.
 * constructorEvent chooses the phone type from the call type and the text from the duration.
 * constructorMsg then turns that event into a ChatBean from our uid to the peer, stamped with the
 * current time.
 */
package com.callenix.peiwan.mvp.chatsocket.manager;

import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.event.CallEvent;
import com.callenix.peiwan.util.LoginUtils;

/**
 * @Description:  聊天消息 构造者
 */
class VoiceChatMsgConstructor {


    /**
     * 根据 时间 和 时间戳 创建一个event
     *
     * @param callType 类型 ：音频，视频
     * @param callTime
     * @param callTimeString
     */
    static CallEvent constructorEvent(int callType, long callTime, String callTimeString) {
        // 存储 聊天消息 记录
        CallEvent event = new CallEvent(3);
        if (callType == 1) {
            event.phone_type = 13;
        } else {
            event.phone_type = 3;
        }
        // A callTime of 0 always yields "已取消", whatever callTimeString holds. For example,
        // callTime 65 with "01:05" yields "聊天时长01:05".
        if (callTime == 0) {
            event.content = "已取消";
        } else {
            event.content = "聊天时长" + callTimeString;
        }
        return event;
    }

    /**
     * 构造聊天消息实体
     */
    static ChatBean constructorMsg(CallEvent event, String UID) {
        ChatBean bean = new ChatBean(event.content, UID, LoginUtils.getUid(), event.phone_type, System.currentTimeMillis());
        return bean;
    }
}

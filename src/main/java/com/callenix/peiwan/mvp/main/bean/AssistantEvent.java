/*
 * Carries a single event-type string; the class constants list the type values meant for it, and
 * toString renders the stored value as text.
 */
package com.callenix.peiwan.mvp.main.bean;

import com.callenix.peiwan.base.BaseEvent;

public class AssistantEvent extends BaseEvent {
    //邀请消息
    public static final String EVENT_ASSISTANT_NEW_ORDER = "order";
    //访问消息
    public static final String EVENT_ASSISTANT_SEE_VISIT = "visit";
    //关注消息
    public static final String EVENT_ASSISTANT_SEE_FOLLOW = "follow";
    //礼物消息
    public static final String EVENT_ASSISTANT_GIFT = "receive_gift";
    //系统消息
    public static final String EVENT_ASSISTANT_SYSTEM = "admin_msg";
    //聊天消息
    public static final String EVENT_ASSISTANT_CHAT = "chat_msg";
    //取消接单
    public static final String EVENT_ASSISTANT_CANCEL_ORDER = "cancel_order";

    /**
     * The constructor does not check eventType against the constants above, so any string,
     * including null, is stored as given.
     */
    public AssistantEvent(String eventType) {
        this.eventType = eventType;
    }

    private String eventType;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * For new AssistantEvent(EVENT_ASSISTANT_GIFT) this returns
     * AssistantEvent{eventType='receive_gift'}.
     */
    @Override
    public String toString() {
        return "AssistantEvent{" +
                "eventType='" + eventType + '\'' +
                '}';
    }
}

package com.callenix.peiwan.mvp.chatroom.bean;

/**
 * EventBus event: an emoji of the room game panel was picked; id is its 1-based position.
 */
public class EmojiClickEvent {
    public String id;
    public String name;

    public EmojiClickEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }
}

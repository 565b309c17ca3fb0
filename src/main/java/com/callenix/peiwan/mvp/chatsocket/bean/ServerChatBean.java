/*
 * Read-only holder of a pushed chat message: the message id, both user ids, the sender's name and
 * avatar, content, message type, a location code and a timestamp. It has no setters, so it is only
 * read here.
 */
package com.callenix.peiwan.mvp.chatsocket.bean;

/**
 * A chat message as the server pushes it; ChatBean.createBeanBySocket turns it into a row.
 */
public class ServerChatBean {
    private int chat_id;
    private String userid;
    private String to_uid;
    private String nickname;
    private String avatar;
    private String content;
    private String msg_type;
    private int location;
    /**
     * Timestamp is a long, unlike the int dateline of list rows.
     */
    private long timestamp;

    public int getChat_id() {
        return chat_id;
    }

    public String getUserid() {
        return userid;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public int getLocation() {
        return location;
    }

    public long getTimestamp() {
        return timestamp;
    }
}

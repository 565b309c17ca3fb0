/*
 * Plain holder for one conversation row: the other user's id, a type, the author name and avatar,
 * the last note, a dateline and the unread count as text. user_time has a getter but no setter, so
 * only outside filling sets it.
 */
package com.callenix.peiwan.mvp.chatsocket.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A row of the message list (v1/getFirstMsg, or built from the local chat database).
 */
public class MessageListBean extends BaseBean {
    private String touid;
    private String type;
    private String author;
    private String avatar;
    private String note;
    /**
     * The list adapter reads this as seconds, and 0 shows no time.
     */
    private int dateline;
    /**
     * Kept as a String. The adapter hides the badge for null, empty or "0".
     */
    private String unread;
    /** 1 while the user is new (NoticeMessageActivity's user_time), else 0. */
    private int user_time;

    public String getTouid() {
        return touid;
    }

    public String getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNote() {
        return note;
    }

    public int getDateline() {
        return dateline;
    }

    public String getUnread() {
        return unread;
    }

    public int getUser_time() {
        return user_time;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }
}

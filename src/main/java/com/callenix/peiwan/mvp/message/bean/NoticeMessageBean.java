package com.callenix.peiwan.mvp.message.bean;

/**
 * A notice or interaction message. show_type says what it is about and where a tap leads
 * (a room relatedid or room_id, a post, a chat with chat_uid, a web page notice_url).
 */
public class NoticeMessageBean {
    private int show_type;
    private String title;
    private String author;
    private String avatar;
    private String note;
    private String date;
    private String notice_img;
    private String notice_url;
    private String relatedid;
    private int room_id;
    private int chat_uid;

    public int getShow_type() {
        return show_type;
    }

    public String getTitle() {
        return title;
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

    public String getDate() {
        return date;
    }

    public String getNotice_img() {
        return notice_img;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public String getRelatedid() {
        return relatedid;
    }

    public int getRoom_id() {
        return room_id;
    }

    public int getChat_uid() {
        return chat_uid;
    }
}

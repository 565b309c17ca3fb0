/*
 * Holds a chat room invitation's title, text, image path, room id and room type. It is built empty
 * and filled through setters, so each field stays null until its setter runs.
 */
package com.callenix.peiwan.socket.requestbean;

/**
 * A chat room invitation sent as a one-to-one chat message (content of chat item types 6 and 16).
 */
public class ChatRoomMessageBean extends BaseRequestBean {
    /**
     * Private fields are still written as JSON keys with these names, so renaming a field changes
     * the message format.
     */
    private String title;
    private String content;
    private String imgPath;
    private String roomId;
    private String roomType;

    public ChatRoomMessageBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }
}

package com.callenix.peiwan.socket.requestbean;

import com.callenix.peiwan.mvp.chatroom.bean.UserAllGuards;

import java.util.List;

/**
 * Request data of "chat": a room message. type is "text" (default), "emoji", "shake" or a game
 * ("dice", "cyclesl", "card"); bubble is the sender's chat bubble; guard the guard level the
 * sender holds over the room's host ("" for none).
 */
public class RoomChatRequestBean extends BaseRequestBean {
    public String room_id;
    public String message;
    public String type = "text";
    public int bubble;
    public String guard = "";

    public RoomChatRequestBean(String room_id, String message, int bubble) {
        this.room_id = room_id;
        this.message = message;
        this.bubble = bubble;
    }

    public RoomChatRequestBean(String room_id, String message, String type, int bubble) {
        this(room_id, message, bubble);
        this.type = type;
    }

    /**
     * Takes the guard level of the sender's guard over preside from guards (the sender's guards in
     * this room). guards may be null.
     */
    public void setGuard(List<UserAllGuards> guards, String preside) {
        guard = "";
        if (guards == null || preside == null) {
            return;
        }
        for (UserAllGuards g : guards) {
            if (preside.equals(g.pw_uid)) {
                guard = g.guard_id;
                return;
            }
        }
    }
}

/*
 * Builds one user-defined "guard" message. The constructor sets everything but child_action, and
 * only the nickname, guard level and uid can be read back.
 */
package com.callenix.peiwan.socket.requestbean;

/**
 * User-defined message "guard": uid bought guard level guard_id (1 bronze, 2 silver, 3 gold) of guard_nickname; num guards bought.
 */
public class GuardMsgBean extends BaseRequestBean {
    /**
     * This value is the same for every instance and, unlike the other fields, is public; it names
     * the kind of user-defined message.
     */
    public String child_action = "guard";
    private String guard_nickname;
    /**
     * The count travels as a string, not a number.
     */
    private String num;
    private String guard_id;
    private String room_id;
    private String uid;

    public GuardMsgBean(String guard_nickname, String num, String guard_id, String room_id, String uid) {
        this.guard_nickname = guard_nickname;
        this.num = num;
        this.guard_id = guard_id;
        this.room_id = room_id;
        this.uid = uid;
    }

    public String getGuard_nickname() {
        return guard_nickname;
    }

    public String getGuard_id() {
        return guard_id;
    }

    public String getUid() {
        return uid;
    }
}

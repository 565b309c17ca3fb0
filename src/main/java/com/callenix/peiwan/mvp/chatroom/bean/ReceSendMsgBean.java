package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.socket.requestbean.BaseRequestBean;

/**
 * Request data of "enable_sendmsg"/"disable_sendmsg" for uid; type is what is allowed or banned, e.g. "voice".
 */
public class ReceSendMsgBean extends BaseRequestBean {
    public String room_id;
    public String uid;
    public String type;

    public ReceSendMsgBean(String room_id, String uid, String type) {
        this.room_id = room_id;
        this.uid = uid;
        this.type = type;
    }
}

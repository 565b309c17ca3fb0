package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * An entry of the host operation log (v2/roomCompereOperateLog): the host uid/nickname did type (e.g. 上麦) at create_time.
 */
public class HostOperLogBean extends BaseBean {
    private String uid;
    private String nickname;
    private String type;
    private String create_time;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getType() {
        return type;
    }

    public String getCreate_time() {
        return create_time;
    }
}

package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * An entry of the direct order log (v2/directSendOrderLog): the order sent to uid/nickname with its remark at create_time.
 */
public class SingleRecordBean extends BaseBean {
    private String uid;
    private String nickname;
    private String remark;
    private String create_time;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreate_time() {
        return create_time;
    }
}

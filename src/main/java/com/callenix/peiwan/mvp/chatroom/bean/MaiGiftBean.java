package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A seat in the gift dialog's recipient list (position 0 host, 1 boss or seat n).
 */
public class MaiGiftBean extends BaseBean {
    private boolean check;
    private MemberInfo memberInfo;
    private int position;

    public MaiGiftBean(boolean check, MemberInfo memberInfo, int position) {
        this.check = check;
        this.memberInfo = memberInfo;
        this.position = position;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public int getPosition() {
        return position;
    }
}

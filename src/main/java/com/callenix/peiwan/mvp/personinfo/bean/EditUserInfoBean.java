package com.callenix.peiwan.mvp.personinfo.bean;

import com.callenix.peiwan.socket.requestbean.BaseRequestBean;

/**
 * Data of the edit_user_info socket request: set_action names what changes (nickname, medal,
 * mounts_alias, ...), set_value is its new value.
 */
public class EditUserInfoBean extends BaseRequestBean {
    private String set_action;
    private String set_value;

    public EditUserInfoBean(String set_action, String set_value) {
        this.set_action = set_action;
        this.set_value = set_value;
    }
}

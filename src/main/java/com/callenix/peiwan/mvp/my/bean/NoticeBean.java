package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A guild notice.
 */
public class NoticeBean extends BaseBean {
    private String title;
    private String note;
    private String dateline;

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getDateline() {
        return dateline;
    }
}

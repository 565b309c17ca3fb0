package com.callenix.peiwan.mvp.personinfo.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * The user's video: its url, cover and review status ("1" passed, "0" in review, "" none).
 */
public class MyAudioBean extends BaseBean {
    private int id;
    private String path;
    private String thumb;
    private String status;

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getThumb() {
        return thumb;
    }

    public String getStatus() {
        return status;
    }
}

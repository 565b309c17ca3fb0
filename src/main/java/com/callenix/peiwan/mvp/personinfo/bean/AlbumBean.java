package com.callenix.peiwan.mvp.personinfo.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A picture of the user's album.
 */
public class AlbumBean extends BaseBean {
    private int id;
    private String path;

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}

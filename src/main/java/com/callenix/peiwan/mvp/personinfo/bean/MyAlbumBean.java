/*
 * Pairs a list of AlbumBean entries in pw_img with one MyAudioBean in pw_audio through plain
 * getters and setters; PersonInfoContract's view receives it in loadPhotoSuccess.
 */
package com.callenix.peiwan.mvp.personinfo.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

public class MyAlbumBean extends BaseBean {

    private List<AlbumBean> pw_img;
    private MyAudioBean pw_audio;

    public List<AlbumBean> getPw_img() {
        return pw_img;
    }

    public void setPw_img(List<AlbumBean> pw_img) {
        this.pw_img = pw_img;
    }

    public MyAudioBean getPw_audio() {
        return pw_audio;
    }

    public void setPw_audio(MyAudioBean pw_audio) {
        this.pw_audio = pw_audio;
    }
}

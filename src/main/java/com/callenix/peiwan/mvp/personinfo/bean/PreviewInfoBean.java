package com.callenix.peiwan.mvp.personinfo.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

/**
 * The user's own profile as the edit screens show it: sex "男" or "女", avatar_status 1 while a
 * new avatar (review_avatar) is in review, interest the chosen ids joined by ",", level and noble
 * with the experience bounds of the current step, and the album and video.
 */
public class PreviewInfoBean extends BaseBean {
    public int uid;
    public String nickname;
    public String avatar;
    public int avatar_status;
    public String review_avatar;
    public String sex;
    public String qq;
    public String birthday;
    public String address;
    public String professional;
    public String interest;
    public int level;
    public int level_min_values;
    public int level_max_values;
    public String noble;
    public int noble_min_values;
    public int noble_max_values;
    private String constellation;
    private String interest_name;
    private List<AlbumBean> pw_img;
    private MyAudioBean pw_audio;

    public String getNickname() {
        return nickname;
    }

    public String getQq() {
        return qq;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getProfessional() {
        return professional;
    }

    public String getInterest() {
        return interest;
    }

    public String getInterest_name() {
        return interest_name;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getLevel() {
        return level;
    }

    public int getLevel_min_values() {
        return level_min_values;
    }

    public String getNoble() {
        return noble;
    }

    public int getNoble_min_values() {
        return noble_min_values;
    }

    public int getNoble_max_values() {
        return noble_max_values;
    }

    public List<AlbumBean> getPw_img() {
        return pw_img;
    }

    public MyAudioBean getPw_audio() {
        return pw_audio;
    }
}

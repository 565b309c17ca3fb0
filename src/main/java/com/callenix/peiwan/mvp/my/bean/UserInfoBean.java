package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * The signed-in user's overview: profile, money (yuan as text) and diamonds, counts, order badges
 * (xd_count placed, jd_count taken), states (login_status 1 online, 2 taking orders; pw_status 1
 * playmate; realname_status; union_show/union_status for the guild entry).
 */
public class UserInfoBean extends BaseBean {
    private int uid;
    private int vip_uid;
    private String nickname;
    private String avatar;
    private String avatar_frame;
    private String money;
    private long diamond;
    private int coupons;
    private int follows_num;
    private int fans_num;
    private int look_num;
    private int xd_count;
    private int jd_count;
    private int login_status;
    private int pw_status;
    private int realname_status;
    private int union_show;
    private int union_status;

    public int getUid() {
        return uid;
    }

    public int getVip_uid() {
        return vip_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public String getMoney() {
        return money;
    }

    public long getDiamond() {
        return diamond;
    }

    public int getCoupons() {
        return coupons;
    }

    public int getFollows_num() {
        return follows_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public int getLook_num() {
        return look_num;
    }

    public int getXd_count() {
        return xd_count;
    }

    public int getJd_count() {
        return jd_count;
    }

    public int getLogin_status() {
        return login_status;
    }

    public void setLogin_status(int login_status) {
        this.login_status = login_status;
    }

    public int getPw_status() {
        return pw_status;
    }

    public int getRealname_status() {
        return realname_status;
    }

    public int getUnion_show() {
        return union_show;
    }

    public int getUnion_status() {
        return union_status;
    }
}

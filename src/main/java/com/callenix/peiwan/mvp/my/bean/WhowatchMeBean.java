package com.callenix.peiwan.mvp.my.bean;

/**
 * A visit to the user's page: the visitor, how often, from where and when; sex 1 is male.
 */
public class WhowatchMeBean {
    private String uid;
    private String avatar;
    private String nickname;
    private int age;
    private int sex;
    private int noble;
    private int num;
    private String source;
    private String visit_time;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public int getNoble() {
        return noble;
    }

    public int getNum() {
        return num;
    }

    public String getSource() {
        return source;
    }

    public String getVisit_time() {
        return visit_time;
    }
}

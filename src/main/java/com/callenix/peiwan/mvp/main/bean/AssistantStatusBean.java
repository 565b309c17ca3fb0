/*
 * Groups status data into four parts: a week-count time string, a user-info bean from the my.bean
 * package, a PersonalityBean and a CountBean, each with a plain getter and setter.
 */
package com.callenix.peiwan.mvp.main.bean;

import com.callenix.peiwan.base.BaseBean;

public class AssistantStatusBean extends BaseBean {
    private String week_count_time;
    /**
     * The fully qualified type is needed because this package has its own UserInfoBean, which an
     * unqualified name would resolve to instead.
     */
    private com.callenix.peiwan.mvp.my.bean.UserInfoBean user_info;
    private PersonalityBean personality;
    private CountBean count;

    public String getWeek_count_time() {
        return week_count_time;
    }

    public void setWeek_count_time(String week_count_time) {
        this.week_count_time = week_count_time;
    }

    public com.callenix.peiwan.mvp.my.bean.UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(com.callenix.peiwan.mvp.my.bean.UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public PersonalityBean getPersonality() {
        return personality;
    }

    public void setPersonality(PersonalityBean personality) {
        this.personality = personality;
    }

    public CountBean getCount() {
        return count;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }


}

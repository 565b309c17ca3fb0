/*
 * A read-only holder of one user's PK record: profile, join flag, current and total fight value,
 * win rate, win count and rank. It has only getters. Every figure except win is a String, so
 * screens show these values as received without formatting numbers.
 */
package com.callenix.peiwan.mvp.chatroom.roompk;

import com.callenix.peiwan.base.BaseBean;

/**
 * Answer of v3/getPkUserInfo: the user's PK record. Travels in the dialog's arguments.
 */
public class PKPersonalData extends BaseBean {
    private String avatar;
    private String nickname;
    private String noble;
    /**
     * The JSON-style name gives the odd getter name isIs_join.
     */
    private boolean is_join;
    private String currentFightVal;
    private String totalFightVal;
    private String winRate;
    private int win;
    private String rankNo;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNoble() {
        return noble;
    }

    public boolean isIs_join() {
        return is_join;
    }

    public String getCurrentFightVal() {
        return currentFightVal;
    }

    public String getTotalFightVal() {
        return totalFightVal;
    }

    public String getWinRate() {
        return winRate;
    }

    public int getWin() {
        return win;
    }

    public String getRankNo() {
        return rankNo;
    }
}

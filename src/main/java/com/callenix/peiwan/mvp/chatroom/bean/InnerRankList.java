/*
 * Holds a room's day and week ranks as two lists of Bean rows, read through getters only. Neither
 * list is assigned here, so each stays null unless filled from outside.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

/**
 * Answer of v3/roomCharm and v3/roomContribute: the room's day and week ranks.
 */
public class InnerRankList extends BaseBean {
    private List<Bean> day;
    private List<Bean> week;

    public List<Bean> getDay() {
        return day;
    }

    public List<Bean> getWeek() {
        return week;
    }

    /**
     * A user of a room rank with the total value.
     */
    public static class Bean extends BaseBean {
        /**
         * Position as given by the server; nothing here computes or checks the order.
         */
        private int rank;
        /**
         * An int here, while other beans in this package keep uids as strings.
         */
        private int uid;
        private String nickname;
        private String avatar;
        /**
         * Kept as a string, so comparing totals needs parsing.
         */
        private String total;
        private int noble_id;
        private int vip_uid;

        public int getRank() {
            return rank;
        }

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTotal() {
            return total;
        }

        public int getNoble_id() {
            return noble_id;
        }

        public int getVip_uid() {
            return vip_uid;
        }
    }
}

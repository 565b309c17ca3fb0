package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

/**
 * Socket "accept_update_room_pk_score"/"accept_update_pk_room_user" (parsed by Gson): the new PK
 * score of room_id and its team ranking.
 */
public class PKUpdateScoreBean extends BaseBean {
    private String room_id;
    private long room_pk_total_score;
    private List<PKCapacity> rankList;

    public String getRoom_id() {
        return room_id;
    }

    public long getRoom_pk_total_score() {
        return room_pk_total_score;
    }

    public List<PKCapacity> getRankList() {
        return rankList;
    }

    /**
     * A member of a PK team and the fight value (capacity) the user brought in.
     */
    public static class PKCapacity extends BaseBean {
        private String uid;
        private String nickname;
        private String avatar;
        private long fight_val;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getFight_val() {
            return fight_val;
        }
    }
}

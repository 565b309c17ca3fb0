package com.callenix.peiwan.mvp.main.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * The playmate's best partner and best room of the week, and the rooms the assistant can send
 * the playmate to (0 when there is none).
 */
public class PersonalityBean extends BaseBean {
    private BestFriend best_friend;
    private BestRoom best_room;
    private RoomId room_id;

    public BestFriend getBest_friend() {
        return best_friend;
    }

    public BestRoom getBest_room() {
        return best_room;
    }

    public RoomId getRoom_id() {
        return room_id;
    }

    public static class BestFriend extends BaseBean {
        private int uid;
        private String avatar;
        private String nickname;

        public int getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class BestRoom extends BaseBean {
        private int room_id;
        private String thumb;
        private String room_name;

        public int getRoom_id() {
            return room_id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getRoom_name() {
            return room_name;
        }
    }

    public static class RoomId extends BaseBean {
        private int hot_room_id;
        private int send_order_room_id;

        public int getHot_room_id() {
            return hot_room_id;
        }

        public int getSend_order_room_id() {
            return send_order_room_id;
        }
    }
}

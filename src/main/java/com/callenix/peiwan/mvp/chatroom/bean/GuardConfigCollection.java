package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseBean;

import java.util.List;

/**
 * Answer of v2/guard_pw: the guard levels on sale (config) and the user's guards (guard).
 * Guard level ids: 1 bronze, 2 silver, 3 gold.
 */
public class GuardConfigCollection extends BaseBean {
    private List<GuardConfig> config;
    private List<GuardRecord> guard;

    public List<GuardConfig> getConfig() {
        return config;
    }

    public List<GuardRecord> getGuard() {
        return guard;
    }

    /**
     * Seat frame of a guard level, 0 for none.
     */
    public static int guardId2SeatImg(int guardCfgId) {
        switch (guardCfgId) {
            case 1:
                return R.mipmap.img_radio_guard_bronze_seat;
            case 2:
                return R.mipmap.img_radio_guard_silver_seat;
            case 3:
                return R.mipmap.img_radio_guard_gold;
            default:
                return 0;
        }
    }

    /**
     * Medal of a guard level, 0 for none.
     */
    public static int guardId2MedalImg(int guardCfgId) {
        switch (guardCfgId) {
            case 1:
                return R.mipmap.img_radio_guard_bronze_medal;
            case 2:
                return R.mipmap.img_radio_guard_silver_medal;
            case 3:
                return R.mipmap.img_radio_guard_gold_medal;
            default:
                return 0;
        }
    }

    /**
     * A guard level on sale: price in diamonds for date days.
     */
    public static class GuardConfig extends BaseBean {
        private int id;
        private String name;
        private int price;
        private int date;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getDate() {
            return date;
        }
    }

    /**
     * A guard held by uid over the playmate, surplus seconds left.
     */
    public static class GuardRecord extends BaseBean {
        private int uid;
        private String nickname;
        private String avatar;
        private int guard_cfg_id;
        private long surplus;

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGuard_cfg_id() {
            return guard_cfg_id;
        }

        /**
         * The time left as days and hours, e.g. 90000 seconds gives "1天1小时".
         */
        public String surplus2String() {
            long hours = surplus / 3600;
            return (hours / 24) + "天" + (hours % 24) + "小时";
        }
    }
}

package com.callenix.peiwan.mvp.home.bean;

import com.callenix.peiwan.mvp.order.bean.UpGradeInfoBean;

import java.util.List;

/**
 * The home page: banner slides, service classes, the rank strip, the love wall, the rooms the
 * rank strip may lead to, and the level-up the user got since the last visit (null when none).
 * A section the server leaves out is null.
 */
public class HomeBean {
    private List<SlideBean> slide;
    private List<ServiceBean> service;
    private List<RankBean> rank;
    private List<LoveWall> love_wall;
    private List<RoomRankInfo> room_rank_info;
    private UpGradeInfoBean upgrade_info;

    public List<SlideBean> getSlide() {
        return slide;
    }

    public List<ServiceBean> getService() {
        return service;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    public List<LoveWall> getLove_wall() {
        return love_wall;
    }

    public List<RoomRankInfo> getRoom_rank_info() {
        return room_rank_info;
    }

    public UpGradeInfoBean getUpgrade_info() {
        return upgrade_info;
    }

    /**
     * A banner: its picture, title, and target url (a playmate id, "bayuan", "roomid<id>", a web page).
     */
    public static class SlideBean {
        private String path;
        private String title;
        private String url;

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * A service class (game) of the home page.
     */
    public static class ServiceBean {
        private int id;
        private String name;
        private String app_icon_path;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApp_icon_path() {
            return app_icon_path;
        }
    }

    /**
     * An entry of the rank strip.
     */
    public static class RankBean {
    }

    /**
     * A gift shown on the love wall.
     */
    public static class LoveWall {
        private String nickname;
        private String to_nickname;
        private String gift_name;
        private String gift_num;
        private String room_id;

        public String getNickname() {
            return nickname;
        }

        public String getTo_nickname() {
            return to_nickname;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_num() {
            return gift_num;
        }

        public String getRoom_id() {
            return room_id;
        }
    }

    /**
     * A ranked room.
     */
    public static class RoomRankInfo {
        private String room_id;

        public String getRoom_id() {
            return room_id;
        }
    }
}

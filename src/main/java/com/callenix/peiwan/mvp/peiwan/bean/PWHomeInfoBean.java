/*
 * Models a playmate's home page response as plain fields filled from server data, with one nested
 * type per section. Almost everything is read-only; only PwInfoBean's follow count and follow flag
 * have setters, so a follow or unfollow can be shown without reloading the page. PwInfoBean and
 * Sponsor are reused by PWServiceBean, so the rules stated on them also hold on the service page.
 */
package com.callenix.peiwan.mvp.peiwan.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

/**
 * A playmate's home page: profile (pw_info), gallery (pw_img), services, the top sponsor's
 * title, the avatars of the top guards, gift and medal walls, and the playmate's room.
 */
public class PWHomeInfoBean extends BaseBean {
    private PwInfoBean pw_info;
    /**
     * The gallery mixes pictures and videos; PwImg.ext tells them apart.
     */
    private List<PwImg> pw_img;
    private List<PwServiceBean> pw_service;
    private Sponsor sponsor;
    /**
     * guard carries only avatar paths, not full user records.
     */
    private List<String> guard;
    /**
     * Compact wall entries: GiftWall has no name and MedalWall no ownership flag, unlike
     * PWHomeGiftWallBean and PWHomeMedalWallBean.
     */
    private List<GiftWall> gift_wall;
    private List<MedalWall> medal_wall;
    /**
     * Check RoomInfo.id for 0 before using its thumb or room_name, since that is the not-in-a-room
     * case.
     */
    private RoomInfo room_info;

    public PwInfoBean getPw_info() {
        return pw_info;
    }

    public List<PwImg> getPw_img() {
        return pw_img;
    }

    public List<PwServiceBean> getPw_service() {
        return pw_service;
    }

    public Sponsor getSponsor() {
        return sponsor;
    }

    public List<String> getGuard() {
        return guard;
    }

    public List<GiftWall> getGift_wall() {
        return gift_wall;
    }

    public List<MedalWall> getMedal_wall() {
        return medal_wall;
    }

    public RoomInfo getRoom_info() {
        return room_info;
    }

    /**
     * A user's profile: login_status 3 is offline (login_status_msg its text), pw_status 1 a
     * playmate; vip_uid 0 when there is no vip id; font_color 0 for the plain nickname colour.
     */
    public static class PwInfoBean extends BaseBean {
        private int uid;
        /**
         * A 0 means no vip id, so it must not be shown as an id.
         */
        private int vip_uid;
        private String nickname;
        private String avatar;
        private String sex;
        private int age;
        private int level;
        private String noble;
        private int font_color;
        private String address;
        private String birthday;
        private String constellation;
        private String professional;
        private String last_login_time;
        private int login_status;
        private String login_status_msg;
        private int pw_status;
        private boolean compensation;
        /**
         * follow_num and is_follow are the only mutable profile fields; when following or
         * unfollowing, change both so the count matches the flag, e.g. is_follow going from false
         * to true with follow_num 10 makes it 11.
         */
        private int follow_num;
        private boolean is_follow;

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

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getLevel() {
            return level;
        }

        public String getNoble() {
            return noble;
        }

        public int getFont_color() {
            return font_color;
        }

        public String getAddress() {
            return address;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getProfessional() {
            return professional;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public int getLogin_status() {
            return login_status;
        }

        public String getLogin_status_msg() {
            return login_status_msg;
        }

        public int getPw_status() {
            return pw_status;
        }

        /**
         * Exposes compensation through a get-prefixed boolean getter; PWServiceBean carries a
         * compensation flag of its own for a single service.
         */
        public boolean getCompensation() {
            return compensation;
        }

        public int getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }

        public boolean isIs_follow() {
            return is_follow;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }
    }

    /**
     * A picture or video of the gallery; ext is "mp4" for a video.
     */
    public static class PwImg extends BaseBean {
        private String path;
        /**
         * Test ext against "mp4" to choose between playing a video and showing a picture at path.
         */
        private String ext;

        public String getPath() {
            return path;
        }

        public String getExt() {
            return ext;
        }
    }

    /**
     * One service card of the home page. price is text as sent, not a number, so it must be parsed
     * before any arithmetic; unit names what the price is charged per, and order_num counts the
     * orders taken.
     */
    public static class PwServiceBean extends BaseBean {
        private int class_id;
        private String icon_path;
        private String name;
        private String attr_name;
        private int order_num;
        private String price;
        private String unit;

        public int getClass_id() {
            return class_id;
        }

        public String getIcon_path() {
            return icon_path;
        }

        public String getName() {
            return name;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public int getOrder_num() {
            return order_num;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }
    }

    /**
     * The title (naming) given by the top sponsor; sp_nickname "" or "null" when there is none.
     */
    public static class Sponsor extends BaseBean {
        /**
         * Both empty forms must be checked, e.g. a missing title can arrive as the four-letter
         * text "null".
         */
        private String sp_nickname;
        private String icon_path;

        public String getSp_nickname() {
            return sp_nickname;
        }

        public String getIcon_path() {
            return icon_path;
        }
    }

    /**
     * A gift wall preview entry: the gift's icon and how many were received, e.g. received_num 5
     * for five received.
     */
    public static class GiftWall extends BaseBean {
        private String icon_path;
        private int received_num;

        public String getIcon_path() {
            return icon_path;
        }

        public int getReceived_num() {
            return received_num;
        }
    }

    /**
     * A medal wall preview entry: picture and title only, with no flag for whether the medal is
     * owned.
     */
    public static class MedalWall extends BaseBean {
        private String picture;
        private String title;

        public String getPicture() {
            return picture;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The room the user is in; id 0 and thumb and room_name empty when in none.
     */
    public static class RoomInfo extends BaseBean {
        private int id;
        private String thumb;
        private String room_name;

        public int getId() {
            return id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getRoom_name() {
            return room_name;
        }
    }
}

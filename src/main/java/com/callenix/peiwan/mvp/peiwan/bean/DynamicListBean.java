/*
 * Carries one post as parsed from server data: author profile and optional sponsor title, text and
 * location, pictures or a video with its thumbnail, and praise and reply counters. Every field is
 * read-only except the praise count and praised flag, whose setters let a like be reflected on the
 * loaded object.
 */
package com.callenix.peiwan.mvp.peiwan.bean;

import java.util.List;

/**
 * A post on a playmate's page.
 */
public class DynamicListBean {
    private int id;
    private int pw_uid;
    private String nickname;
    private String avatar;
    private String avatar_frame;
    private String sex;
    private Sponsor sponsor;
    private String content;
    private String address;
    private String create_time;
    /**
     * imgs_path can hold several picture paths; video_path and video_thumb give a video and its
     * preview picture.
     */
    private List<String> imgs_path;
    private String video_path;
    private String video_thumb;
    private int praise_num;
    private int reply_num;
    private boolean is_praise;
    private boolean is_own;

    public int getId() {
        return id;
    }

    public int getPw_uid() {
        return pw_uid;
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

    public String getSex() {
        return sex;
    }

    public Sponsor getSponsor() {
        return sponsor;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<String> getImgs_path() {
        return imgs_path;
    }

    public String getVideo_path() {
        return video_path;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public int getPraise_num() {
        return praise_num;
    }

    /**
     * setPraise_num and setIs_praise change the count and the flag independently, so a caller
     * updating one has to update the other to keep them consistent.
     */
    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public boolean isIs_own() {
        return is_own;
    }

    /**
     * The poster's top-sponsor title; nicknameX "" or "null" when there is none.
     */
    public static class Sponsor {
        /**
         * Compare with both "" and the text "null" before showing the title.
         */
        private String nicknameX;
        private String icon_path;

        public String getNicknameX() {
            return nicknameX;
        }

        public String getIcon_path() {
            return icon_path;
        }
    }
}

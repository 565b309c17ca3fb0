/*
 * Holds one feed post for the list screens. It contains the poster, title, text, topic, pictures
 * or video thumbnail, an advertised service and praise state, in three nested types. praise_num
 * and is_praise are the only fields with setters, so a row's praise can change without reloading
 * the list.
 */
package com.callenix.peiwan.mvp.dynamic.bean;

import java.util.List;

/**
 * A post in the feed lists (recommended, followed, topic).
 */
public class DynamicListBean {
    private int id;
    private String avatar;
    private String nickname;
    private NamingBean sp_nickname;
    private String address;
    private String content;
    private String topic_name;
    private String video_thumb;
    /**
     * Each picture carries its own path and size as text, unlike the string list in
     * DynamicDetailBean.
     */
    private List<ImgsPath> imgs_path;
    private ServiceInfo service_info;
    private int praise_num;
    private boolean is_praise;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public NamingBean getSp_nickname() {
        return sp_nickname;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public List<ImgsPath> getImgs_path() {
        return imgs_path;
    }

    public ServiceInfo getService_info() {
        return service_info;
    }

    public int getPraise_num() {
        return praise_num;
    }

    /**
     * Together with setIs_praise, lets a row's praise count and flag be changed in place.
     */
    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    /**
     * The getter starts with get rather than is, unlike DynamicDetailBean's isIs_praise.
     */
    public boolean getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    /**
     * A picture of the post; w and h are its size in pixels as text, "0" when unknown.
     */
    public static class ImgsPath {
        private String path;
        private String w;
        private String h;

        public String getPath() {
            return path;
        }

        public String getW() {
            return w;
        }

        public String getH() {
            return h;
        }
    }

    /**
     * The title (naming) the poster wears: its text and icon.
     */
    public static class NamingBean {
        /**
         * The title text sits in a field named sp_nickname, unlike DynamicDetailBean.NamingBean,
         * which uses nickname.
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
     * The service the post advertises; name is null when there is none.
     */
    public static class ServiceInfo {
        /**
         * Price and unit are text, as in the detail page's services.
         */
        private String name;
        private String price;
        private String unit;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }
    }
}

/*
 * Holds one post's detail data for reading through getters. It includes the poster and their
 * title, the post body and its media, topic, counts and comments, the poster's services and
 * praises. Only is_follow and is_praise have setters, so a screen can change follow and praise
 * state in place after an action.
 */
package com.callenix.peiwan.mvp.dynamic.bean;

import java.util.List;

/**
 * A post with its poster, topic, pictures or video, praises, gifts, comments and the poster's
 * services; sex 1 is male, login_status 1 is online.
 */
public class DynamicDetailBean {
    private int id;
    private int pw_uid;
    private String nickname;
    private String avatar;
    private String avatar_frame;
    private int font_color;
    /**
     * This NamingBean keeps the title text in a field named nickname, not in the sp_nickname field
     * of DynamicListBean's class, so the two classes can't be swapped.
     */
    private NamingBean sp_nickname;
    private int age;
    private int sex;
    private int login_status;
    /**
     * Can be changed through setIs_follow, so a follow action can update the object without
     * reloading it.
     */
    private boolean is_follow;
    /**
     * No setter; it is only read as the post's data delivers it.
     */
    private boolean is_own;
    private String address;
    private String create_time;
    private String content;
    private int topic_id;
    private String topic_name;
    private String topic_describe;
    private String topic_path;
    /**
     * Pictures here are plain path strings, unlike the ImgsPath objects of DynamicListBean.
     */
    private List<String> imgs_path;
    private String video_path;
    private String video_thumb;
    private boolean is_praise;
    private int gift_num;
    private int reply_num;
    /**
     * Unlike the other list fields, this one has no default value, so a post without them leaves
     * these lists null.
     */
    private List<ReplyListBean> replyList;
    private List<ServiceBean> service;
    private List<SnsPraiseBean> sns_praise;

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

    public int getFont_color() {
        return font_color;
    }

    public NamingBean getSp_nickname() {
        return sp_nickname;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public int getLogin_status() {
        return login_status;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    /**
     * Updates only this object; nothing here sends the change anywhere.
     */
    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public boolean isIs_own() {
        return is_own;
    }

    public String getAddress() {
        return address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getTopic_describe() {
        return topic_describe;
    }

    public String getTopic_path() {
        return topic_path;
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

    public boolean isIs_praise() {
        return is_praise;
    }

    /**
     * Updates only the flag; there is no praise count field here to adjust with it.
     */
    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public int getGift_num() {
        return gift_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    public List<ServiceBean> getService() {
        return service;
    }

    public List<SnsPraiseBean> getSns_praise() {
        return sns_praise;
    }

    /**
     * The title (naming) the poster wears: its text and icon.
     */
    public static class NamingBean {
        private String nickname;
        private String icon_path;

        public String getNickname() {
            return nickname;
        }

        public String getIcon_path() {
            return icon_path;
        }
    }
}

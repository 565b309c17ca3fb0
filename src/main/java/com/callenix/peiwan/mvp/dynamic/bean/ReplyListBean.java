/*
 * Models one comment or reply and its nested replies, forming a tree through the reply field.
 * DynamicCommentAdapter draws one nesting level. It uses h_nickname/h_avatar for the author and
 * b_nickname for the replied-to name. It reads is_delete to allow deletion and writes type_sign
 * and parent_id before posting a tapped reply.
 */
package com.callenix.peiwan.mvp.dynamic.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

public class ReplyListBean extends BaseBean {
    /**
     * Not part of the reply's own data until DynamicCommentAdapter copies in the enclosing
     * comment's id when a child reply is tapped. Until then it keeps the int default 0.
     */
    private int parent_id;
    private int id;
    private int sns_id;
    private int pid;
    private int pw_uid;
    private int uid;
    private String reply_content;
    private String create_time;
    /**
     * Shown after 回复 in child rows, as the name being replied to.
     */
    private String b_nickname;
    private String b_avatar;
    /**
     * Shown as the row's author in top-level rows and first in child rows.
     */
    private String h_nickname;
    private String h_avatar;
    private int _level;
    private int _root;
    /**
     * A value of 1 lets any user open the long-press delete dialog for this reply.
     */
    private int is_delete;
    /**
     * DynamicCommentAdapter sets this to 2 on a tapped child reply before posting it. Otherwise it
     * keeps whatever value the bean already holds.
     */
    private int type_sign;
    /**
     * Nested replies of the same type. An empty list hides the nested block in
     * DynamicCommentAdapter.
     */
    private List<ReplyListBean> reply;

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getType_sign() {
        return type_sign;
    }

    public void setType_sign(int type_sign) {
        this.type_sign = type_sign;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSns_id() {
        return sns_id;
    }

    public void setSns_id(int sns_id) {
        this.sns_id = sns_id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getPw_uid() {
        return pw_uid;
    }

    public void setPw_uid(int pw_uid) {
        this.pw_uid = pw_uid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getB_nickname() {
        return b_nickname;
    }

    public void setB_nickname(String b_nickname) {
        this.b_nickname = b_nickname;
    }

    public String getB_avatar() {
        return b_avatar;
    }

    public void setB_avatar(String b_avatar) {
        this.b_avatar = b_avatar;
    }

    public String getH_nickname() {
        return h_nickname;
    }

    public void setH_nickname(String h_nickname) {
        this.h_nickname = h_nickname;
    }

    public String getH_avatar() {
        return h_avatar;
    }

    public void setH_avatar(String h_avatar) {
        this.h_avatar = h_avatar;
    }

    public int get_level() {
        return _level;
    }

    public void set_level(int _level) {
        this._level = _level;
    }

    public int get_root() {
        return _root;
    }

    public void set_root(int _root) {
        this._root = _root;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public List<ReplyListBean> getReply() {
        return reply;
    }

    public void setReply(List<ReplyListBean> reply) {
        this.reply = reply;
    }
}

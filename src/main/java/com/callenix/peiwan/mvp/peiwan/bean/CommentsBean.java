/*
 * Holds one comment parsed from server data, with read-only getters for the commenter's profile,
 * the score and text, and the reply.
 */
package com.callenix.peiwan.mvp.peiwan.bean;

/**
 * An evaluation of a service (scoring 1-5) and the playmate's reply, reply_time "" when none.
 */
public class CommentsBean {
    private String avatar;
    private String nickname;
    private int level;
    private String noble;
    private int scoring;
    private String appraise_content;
    private String add_time;
    private String pw_nickname;
    /**
     * Reply text and the replier's pw_nickname; test reply_time for "" before showing them, as
     * that marks a comment with no reply.
     */
    private String reply_appraise_content;
    private String reply_time;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public String getNoble() {
        return noble;
    }

    public int getScoring() {
        return scoring;
    }

    public String getAppraise_content() {
        return appraise_content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPw_nickname() {
        return pw_nickname;
    }

    public String getReply_appraise_content() {
        return reply_appraise_content;
    }

    public String getReply_time() {
        return reply_time;
    }
}

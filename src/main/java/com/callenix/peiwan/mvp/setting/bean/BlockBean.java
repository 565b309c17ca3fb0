/*
 * One user on the block list, as the server returns it: the blocked uid, nickname, avatar and a
 * numeric sex code.
 */
package com.callenix.peiwan.mvp.setting.bean;

/**
 * A blocked user; sex 2 is female.
 */
public class BlockBean {
    private int block_uid;
    private String nickname;
    private String avatar;
    private int sex;

    public int getBlock_uid() {
        return block_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }
}

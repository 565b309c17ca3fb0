/*
 * Stores one task stage between two users as a LitePal row: both ids, state, config id, start time
 * and whether a gift was sent. createLevelRecord inserts a fresh row in STATE_START.
 * TaskLevel4Helper later finds the row by bossId, pwId, state and configId and updates its state
 * and operate flag through its id.
 */
package com.callenix.peiwan.mvp.pwtask;

import com.callenix.peiwan.util.LoginUtils;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 用户记录 收到的任务信息
 */
public class RecommendTaskRecord extends LitePalSupport {
    /**
     * LitePal fills this id after save; TaskLevel4Helper uses it for update calls and as the key
     * of the countdown map.
     */
    private long id;
    private String bossId;
    private String pwId;
    /**
     * Milliseconds for level records; the match-id records written by RecommendTaskPresenter store
     * the match id here instead.
     */
    private long startTime;
    private int state;
    private int configId;
    private boolean operate;// 送过礼

    public void setBossId(String bossId) {
        this.bossId = bossId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getId() {
        return id;
    }

    public String getBossId() {
        return bossId;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * State codes stored in the state column and compared as strings in LitePal queries.
     */
    public static final int STATE_START = 1;
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_FAIL = 3;

    public int getState() {
        return state;
    }

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setPwId(String pwId) {
        this.pwId = pwId;
    }

    public String getPwId() {
        return pwId;
    }

    public boolean isOperate() {
        return operate;
    }

    public void setOperate(boolean operate) {
        this.operate = operate;
    }

    //开始一个新的流程
    public static RecommendTaskRecord createLevelRecord(String PwId, String bossId, int level, long startTime) {
        RecommendTaskRecord record = new RecommendTaskRecord();
        record.setPwId(PwId);
        record.setBossId(bossId);
        record.setState(STATE_START);
        record.setStartTime(startTime);
        if (LoginUtils.isPW()) {
            RecommendTaskConfig taskConfig = LitePal.where("progressLevel = ?", String.valueOf(level)).findFirst(RecommendTaskConfig.class);
            record.setConfigId(taskConfig.getId());
        } else {
            record.setConfigId(level);
        }
        // Every call inserts a new row; nothing here checks for an existing record for the same
        // pair and level.
        record.save();
        return record;
    }
}

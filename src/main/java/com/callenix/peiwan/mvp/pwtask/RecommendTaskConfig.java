/*
 * Stores one task-level reward configuration as a LitePal row, which other code looks up by
 * progressLevel, and orders configs by that level.
 */
package com.callenix.peiwan.mvp.pwtask;

import org.litepal.crud.LitePalSupport;

public class RecommendTaskConfig extends LitePalSupport implements Comparable<RecommendTaskConfig> {
    // 主键id
    private int id;
    // 任务关卡
    private int progressLevel;
    // 奖励配置id
    private long rewardId;

    /**
     * The amount shown in the success tips for levels 1 to 3 and for level 101.
     */
    private int rewardNum;

    private String extra;

    /**
     * Text used as the level 4 success tip in place of a reward amount.
     */
    private String sayHello;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProgressLevel() {
        return progressLevel;
    }

    public void setProgressLevel(int progressLevel) {
        this.progressLevel = progressLevel;
    }

    public long getRewardId() {
        return rewardId;
    }

    public void setRewardId(long rewardId) {
        this.rewardId = rewardId;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSayHello() {
        return sayHello;
    }

    public void setSayHello(String sayHello) {
        this.sayHello = sayHello;
    }

    @Override
    public int compareTo(RecommendTaskConfig o) {
        // Sorts ascending by level: comparing level 2 with level 4 yields -2, so level 2 comes
        // first.
        return progressLevel - o.getProgressLevel();
    }
}

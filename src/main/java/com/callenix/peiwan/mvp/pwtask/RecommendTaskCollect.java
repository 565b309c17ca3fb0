/*
 * Holds one recommend-task payload: the two party profiles, gift data, a greeting text, the reward
 * configs, counters, and the match record id and creation time. All values are read through
 * getters. Only the match record id, the creation time and the download-app reward can also be set
 * afterwards.
 */
package com.callenix.peiwan.mvp.pwtask;

import com.callenix.peiwan.base.BaseBean;
import com.callenix.peiwan.bean.GiftBean;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeInfoBean;

import java.util.List;

public class RecommendTaskCollect extends BaseBean {
    private PWHomeInfoBean.PwInfoBean pwInfo;
    private PWHomeInfoBean.PwInfoBean userInfo;
    private GiftBean giftInfo;
    private GiftBean needSendFreeGift;
    private String sayHello;

    public PWHomeInfoBean.PwInfoBean getPwInfo() {
        return pwInfo;
    }

    public PWHomeInfoBean.PwInfoBean getUserInfo() {
        return userInfo;
    }

    public GiftBean getGiftInfo() {
        return giftInfo;
    }

    public GiftBean getNeedSendFreeGift() {
        return needSendFreeGift;
    }

    public String getSayHello() {
        return sayHello;
    }

    /**
     * Reward entries per level, using the same config type that is stored locally for task levels.
     */
    private List<RecommendTaskConfig> rewardInfo;

    public List<RecommendTaskConfig> getRewardInfo() {
        return rewardInfo;
    }

    private int countNum;

    public int getCountNum() {
        return countNum;
    }

    private int useTimes;

    public int getUseTimes() {
        return useTimes;
    }

    private long matchRecordId;

    public long getMatchRecordId() {
        return matchRecordId;
    }

    public void setMatchRecordId(long matchRecordId) {
        this.matchRecordId = matchRecordId;
    }

    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * A single reward config kept apart from the rewardInfo list.
     */
    private RecommendTaskConfig downloadAppReward;

    public RecommendTaskConfig getDownloadAppReward() {
        return downloadAppReward;
    }

    public void setDownloadAppReward(RecommendTaskConfig downloadAppReward) {
        this.downloadAppReward = downloadAppReward;
    }
}

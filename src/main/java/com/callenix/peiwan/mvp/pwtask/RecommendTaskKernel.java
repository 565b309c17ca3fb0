/*
 * Drives the multi-level recommend task on both sides of a chat: it reports level results to the
 * server, keeps the local RecommendTaskRecord rows in step, and turns incoming task messages into
 * chat entries. A pending record has state 1. A decided level gets state 2 on success, or 3 on
 * failure or timeout, and a record is only changed while it is still 1. Server replies reach the
 * caller through postLevelResult's consumer, after which tips are saved and posted on EventBus and
 * the next level's record is created. Completion messages from the boss side carry a code from
 * getCode, and parseTaskMsg later switches on that code.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.text.TextUtils;

import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;
import com.callenix.peiwan.util.LoginUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class RecommendTaskKernel {

    /**
     * 陪玩端提交关卡结果
     */
    public void pwPostLevelResult(int doStatus, String bossId, int level) {
        // Looks up the level's config first, because companion-side records are keyed by the
        // config row id rather than the level number; a config row must exist for the level.
        RecommendTaskConfig config = LitePal.where("progressLevel = ?", String.valueOf(level))
                .findFirst(RecommendTaskConfig.class);
        RecommendTaskRecord record = LitePal.where("pwId = ? and bossId = ? and configId = ?",
                LoginUtils.getUid(), bossId, String.valueOf(config.getId())).findFirst(RecommendTaskRecord.class);
        // Only a record that is still pending (state 1) is reported; a missing or already decided
        // record is ignored.
        if (record == null) {
            return;
        }
        if (record.getState() != 1) {
            return;
        }

        final RecommendTaskRecord mediumRecord = record;
        final RecommendTaskConfig mediumRecommendTaskConfig = config;
        // A level reported after its time window is sent as doStatus 3 whatever the caller passed,
        // for example a level 1 reported 90 seconds after its start.
        doStatus = checkTaskTimeOut(record, level) ? 3 : doStatus;
        postLevelResult(doStatus, level, bossId, new Consumer<LevelResult>() {
            @Override
            public void accept(LevelResult levelResult) throws Exception {
                int state = getServerState(levelResult);
                saveLevelState(level, bossId, state, mediumRecord, mediumRecommendTaskConfig, levelResult.getCreateTime());
            }
        });
    }

    /**
     * Maps the server verdict onto record states: 2 when LevelResult reports success, otherwise 3.
     */
    private int getServerState(LevelResult levelResult) {
        return levelResult.success() ? 2 : 3;
    }

    /**
     * 老板端提交关卡结果
     */
    public void bossPostLevelResult(final int level, final String bossId) {
        // On the boss side the record is keyed by the level number itself; if none exists, a new
        // one starting now is created so the report has a record to act on.
        RecommendTaskRecord record = LitePal.where("pwId = ? and bossId = ? and configId = ?",
                LoginUtils.getUid(), bossId, String.valueOf(level)).findFirst(RecommendTaskRecord.class);
        if (record == null) {
            record = RecommendTaskRecord.createLevelRecord(LoginUtils.getUid(), bossId, level,
                    System.currentTimeMillis());
        }
        if (record.getState() != 1) {
            return;
        }

        // A timed-out level is marked failed locally and no request is sent.
        if (checkTaskTimeOut(record, level)) {
            updateLevelState(3, record);
            return;
        }

        final RecommendTaskRecord mediumRecord = record;
        postLevelResult(2, level, bossId, new Consumer<LevelResult>() {
            @Override
            public void accept(LevelResult levelResult) throws Exception {

                // The record is updated before the success check, so a rejected level still ends
                // in state 3.
                updateLevelState(getServerState(levelResult), mediumRecord);

                if (!levelResult.success()) {
                    return;
                }

                // Only on success is the companion told over the socket, and levels 2 and 3 then
                // open the next level's record with the server creation time converted from
                // seconds to milliseconds.
                sendLevelComplete2Pw(bossId, levelResult);

                if (level == 2 || level == 3) {
                    RecommendTaskRecord.createLevelRecord(LoginUtils.getUid(), bossId, level + 1,
                            levelResult.getCreateTime() * 1000L);
                }
            }
        });
    }

    void postLevelResult(int doStatus, final int level, String bossId, Consumer<LevelResult> consumer) {
        // When getTaskId returns 0, no request is made and the consumer never runs.
        long matchId = getTaskId(bossId);
        if (matchId == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("source", 1);
        params.put("doStatus", doStatus);
        params.put("matchRecordId", matchId);
        params.put("progressLevel", level);
        // Errors are only shown as toasts; exceptions thrown by the consumer are caught and
        // printed.
        AssistantGiftPresenter.apiService.postRecommendTaskLevelResult(params)
                .compose(new SchedulerTransformer<>())
                .subscribe(new ModelSubscriber<LevelResult>() {
                    @Override
                    public void onHttpError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LevelResult data) {
                        try {
                            if (consumer != null) {
                                consumer.accept(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    public boolean checkTaskTimeOut(RecommendTaskRecord record, int level) {
        // Level 1 allows 60 seconds from the record's start time and every other level 30 minutes;
        // a level 2 record started 20 minutes ago is still in time, one started 31 minutes ago is
        // not.
        long taskStartTime = record.getStartTime();
        long currentTime = System.currentTimeMillis();
        if (level == 1) {
            return currentTime - taskStartTime > 60 * 1000;
        } else {
            return currentTime - taskStartTime > 30 * 60 * 1000;
        }
    }

    private void saveLevelState(int level, String bossId, int state, RecommendTaskRecord record,
                                RecommendTaskConfig config, long taskCreateTime) {
        // updateLevelState returns true when it wrote nothing because the record was no longer
        // pending, and then no tip or next level is produced.
        boolean stateUpdateFailed = updateLevelState(state, record);
        if (stateUpdateFailed) {
            return;
        }

        saveLevelResultTips(level, bossId, config, state);


        // Success on levels 1 and 2 opens the next level, with the current time as its start.
        if (state == 2 && level < 3) {
            RecommendTaskManager.beginNextLevel(record, level + 1, System.currentTimeMillis());
        }
    }

    /**
     * Marks the pending record of a level as completed (state 2) whatever the level. The companion
     * side matches configId against the config row id, and other users match it against the level
     * number. Nothing happens when no pending record is found.
     */
    private void updateLevelState(int level, String bossId) {
        RecommendTaskConfig config = LitePal.where("progressLevel = ?", String.valueOf(level))
                .findFirst(RecommendTaskConfig.class);
        String configId = LoginUtils.isPW() ? String.valueOf(config.getId())
                : String.valueOf(level);
        RecommendTaskRecord levelRecord = LitePal.where("pwId = ? and bossId = ? and state = ? and configId = ?",
                LoginUtils.getUid(), bossId, String.valueOf("1"), configId)
                .findFirst(RecommendTaskRecord.class);
        if (levelRecord == null) {
            return;
        }
        updateLevelState(2, levelRecord);
    }

    /**
     * Writes the new state only while the record is pending and then returns false; a success also
     * sets the operate flag. Returns true and leaves the row untouched once the record already has
     * state 2 or 3.
     */
    boolean updateLevelState(int state, RecommendTaskRecord record) {
        if (record.getState() != 1) {
            return true;
        }
        if (state == 2) {
            record.setOperate(true);
        }
        record.setState(state);
        record.update(record.getId());
        return false;
    }

    void saveLevelResultTips(int level, String bossId, RecommendTaskConfig config, int state) {
        ChatBean recordBean = new ChatBean();
        recordBean.uid = LoginUtils.getUid();
        recordBean.touid = bossId;
        recordBean.content = getLevelResultTips(config, level, state);
        // Only a successful level 4 gets item type 107 and every other tip uses -1; the bean is
        // saved locally and then posted on EventBus.
        if (level == 4 && state == 2) {
            recordBean.itemType = 107;
        } else {
            recordBean.itemType = -1;
        }
        recordBean.time = System.currentTimeMillis();
        recordBean.save();
        EventBus.getDefault().post(recordBean);
    }

    public String getLevelResultTips(int level) {
        RecommendTaskConfig config = LitePal.where("progressLevel = ?", String.valueOf(level))
                .findFirst(RecommendTaskConfig.class);
        return getLevelResultTips(config, level, 2);
    }

    /**
     * Levels 1 to 3 report the config's reward amount on success and a fixed failure text
     * otherwise. Level 4 success uses the config's greeting text. Level 101 always yields the
     * reward text, and any other level yields an empty string.
     */
    private String getLevelResultTips(RecommendTaskConfig config, int level, int state) {
        switch (level) {
            case 1:
                return state == 2
                        ? "完成第一关任务，已获得" + config.getRewardNum() + "金豆" : "超时未完成，任务失败";
            case 2:
                return state == 2
                        ? "完成第二关任务，已获得" + config.getRewardNum() + "金豆" : "互相关注超时未完成，任务失败。";
            case 3:
                return state == 2
                        ? "完成第三关任务，已获得" + config.getRewardNum() + "金豆" : "Ta在30分钟内没进入聊天室，任务完成失败";
            case 4:
                return state == 2
                        ? config.getSayHello() : "第四关任务完成超时，任务失败";
            case 101:
                return "成功邀请TA下载APP，已获得" + config.getRewardNum() + "金豆";
        }
        return "";
    }

    /**
     * Sends the completion notice directly through the shared socket manager without saving it
     * locally; the receiver is passed in as pwId.
     */
    private void sendLevelComplete2Pw(String pwId, LevelResult result) {
        ChatBean bossCompleteLevelMsg = new ChatBean();
        bossCompleteLevelMsg.itemType = 103;
        bossCompleteLevelMsg.content = getLevelCompleteContent(result);
        bossCompleteLevelMsg.uid = LoginUtils.getUid();
        bossCompleteLevelMsg.touid = pwId;
        bossCompleteLevelMsg.time = System.currentTimeMillis();
        RecommendTaskManager.webSocketManage.send(bossCompleteLevelMsg);
    }

    private String getLevelCompleteContent(LevelResult result) {
        // The JSON level field carries the code from getCode, so a completed level 2 is sent as 3,
        // level 3 as 5 and level 4 as 6, which match cases in parseTaskMsg; msg_source is always
        // android here.
        int level = result.getCurrentLevel();
        JSONObject json = new JSONObject();
        try {
            json.put("level", getCode(level));
            json.put("createTime", result.getCreateTime());
            json.put("currentLevel", level);
            json.put("msg_source", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Rewrites an incoming task message in place according to its JSON level code and returns
     * whether to keep it. It returns false for code 8, for content that is not valid JSON, or when
     * a step throws. It returns true for every other code, including codes with no case.
     */
    public boolean parseTaskMsg(ChatBean bean) {
        try {
            LogUtils.v(bean.content);
            JSONObject json = new JSONObject(bean.content);
            switch (json.optInt("level")) {
                case 1:
                    bean.itemType = 102;
                    break;
                case 2:
                    bean.itemType = 104;
                    // Code 2 passes the JSON to saveMatchId and creates the level 2 record from
                    // the message's start time.
                    RecommendTaskPresenter.saveMatchId(bean.touid, json);
                    createBossLevelRecord(bean, 2);
                    break;
                case 3:
                    // Code 3 completes the pending level 2 record and replaces the message with
                    // the level 2 success tip; the level 3 setup runs 100 ms later on the io
                    // scheduler, after this method has returned.
                    updateLevelState(2, bean.touid);
                    bean.itemType = -1;
                    bean.content = RecommendTaskManager.kernel.getLevelResultTips(2);

                    final ChatBean finalBean = bean;
                    final JSONObject finalJson = json;
                    Flowable.timer(100, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            handleLevel2Success(finalJson, finalBean);
                        }
                    });
                    break;
                case 4:
                    bean.isTask = true;
                    break;
                case 5:
                    // Code 5 completes level 3, adds the level 101 tip if that record is pending,
                    // and moves the level 4 record's start to the sender's creation time in
                    // milliseconds; a level 4 config and record must already exist.
                    updateLevelState(3, bean.touid);
                    handleLevel3Success(bean);
                    bean.itemType = -1;
                    bean.content = RecommendTaskManager.kernel.getLevelResultTips(3);
                    long createTime = json.optLong("createTime") * 1000;
                    RecommendTaskConfig config = LitePal.where("progressLevel = ?",
                            String.valueOf(4)).findFirst(RecommendTaskConfig.class);
                    RecommendTaskRecord record4 = LitePal.where("pwId = ? and bossId = ? and configId = ?",
                            bean.uid, bean.touid, String.valueOf(config.getId()))
                            .findFirst(RecommendTaskRecord.class);
                    record4.setStartTime(createTime);
                    record4.update(record4.getId());
                    break;
                case 6:
                    updateLevelState(4, bean.touid);
                    bean.itemType = 107;
                    bean.content = "恭喜你解锁全部关卡";
                    break;
                case 7:
                    bean.itemType = -1;
                    bean.content = "TA邀请你去聊天玩玩，快去看看吧！";
                    RecommendTaskPresenter.saveMatchId(bean.touid, json);
                    break;
                case 8:
                    return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void handleLevel3Success(ChatBean rawBean) {
        // Produces the level 101 reward tip only while a pending record for that config exists
        // between the two users; the tip is saved and posted on EventBus.
        RecommendTaskConfig lockLevel3Config = LitePal.where("progressLevel = ?",
                String.valueOf(101)).findFirst(RecommendTaskConfig.class);
        RecommendTaskRecord lockLevel3Record = LitePal.where("pwId = ? and bossId = ? and state = ? and configId = ?",
                rawBean.uid, rawBean.touid, String.valueOf(1), String.valueOf(lockLevel3Config.getId()))
                .findFirst(RecommendTaskRecord.class);
        if (lockLevel3Record == null) {
            return;
        }

        ChatBean bean = new ChatBean();
        bean.uid = rawBean.uid;
        bean.touid = rawBean.touid;
        bean.itemType = -1;
        bean.time = System.currentTimeMillis();
        bean.content = getLevelResultTips(lockLevel3Config, 101, 2);
        bean.save();

        EventBus.getDefault().post(bean);
    }

    private void handleLevel2Success(JSONObject json, final ChatBean rawBean) {
        // createTime arrives in seconds. A message from the web first opens a level 101 record,
        // and level 3 follows one second later; otherwise level 3 opens at once. Messages built by
        // getLevelCompleteContent say android, so they take the immediate path.
        long createTime = json.optLong("createTime") * 1000;
        String msgSource = json.optString("msg_source");
        ChatBean targetLockLevel3MsgBean = null;
        if ("web".equals(msgSource)) {
            targetLockLevel3MsgBean = RecommendTaskManager.beginNextLevel(
                    rawBean.uid, rawBean.touid, 101,
                    createTime);
            EventBus.getDefault().post(targetLockLevel3MsgBean);
        }
        if (targetLockLevel3MsgBean != null) {
            final long finalCreateTime = createTime;
            Flowable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    ChatBean levelMsg3 = RecommendTaskManager.beginNextLevel(
                            rawBean.uid, rawBean.touid, 3, finalCreateTime);
                    EventBus.getDefault().post(levelMsg3);
                }
            });
        } else {
            ChatBean levelMsg3 = RecommendTaskManager.beginNextLevel(
                    rawBean.uid, rawBean.touid, 3, createTime);
            EventBus.getDefault().post(levelMsg3);
        }
    }

    private void createBossLevelRecord(ChatBean bean, int level) {
        // The start field is in seconds. The new record's id is written back into the content as
        // recordId, and a missing start field throws JSONException, which is printed and leaves
        // the content unchanged.
        try {
            JSONObject json = new JSONObject(bean.content);
            long time = json.getLong("start") * 1000;
            long recordId = RecommendTaskRecord.createLevelRecord(bean.uid, bean.touid,
                    level, time).getId();
            json.put("recordId", recordId);
            bean.content = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void followUser(final String uid, final Runnable callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("followuid", uid);
        AssistantGiftPresenter.apiService.addFollow(params).compose(new SchedulerTransformer<>())
                .subscribe(new MsgSubscriber() {
                    @Override
                    public void onSuccess(String msg) {
                        ToastUtils.show(msg);
                        // callBack runs only after a successful follow.
                        callBack.run();
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    public long getTaskId(String bossId) {
        // The match id is read as the start time of this pair's record with configId 6; with no
        // such record the result is 0, which postLevelResult treats as no match.
        RecommendTaskRecord record = LitePal.where("pwId = ? and bossId = ? and configId = ?",
                LoginUtils.getUid(), bossId,
                "6")
                .findFirst(RecommendTaskRecord.class);
        if (record == null) {
            return 0;
        }
        return record.getStartTime();
    }

    public int getMsgId() {
        // Returns a value from 1 to 100000: the floor of random times 100000 gives 0 to 99999, and
        // 1 is added.
        return (int) (Math.floor(Math.random() * 100000) + 1);
    }

    public String checkAvatar(String avatar){
        // Falls back to a fixed default avatar when the given one is null or empty.
        return TextUtils.isEmpty(avatar) ? "https://img.example/static/public/img/avatar_big.png!app/sq/64" : avatar;
    }

    /**
     * Levels other than 2, 3 and 4 map to 0, which parseTaskMsg has no case for.
     */
    private int getCode(int curLevel) {
        switch (curLevel) {
            case 2:
                return 3;
            case 3:
                return 5;
            case 4:
                return 6;
            default:
                return 0;
        }
    }
}

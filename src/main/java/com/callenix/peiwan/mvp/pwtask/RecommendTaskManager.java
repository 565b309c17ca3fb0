/*
 * Holds the shared task singletons and the per-record level timers, and creates the chat entries
 * that open each level. beginLevelCountDown schedules a timer for a pending record. When the timer
 * fires and the row is still pending, makeLevelFail marks the level failed. The timer map is keyed
 * by record id, so each record gets at most one timer. beginNextLevel creates the next level's
 * record plus a saved task chat bean, and takeTaskDialogueTitle turns task item types into
 * conversation-list titles.
 */
package com.callenix.peiwan.mvp.pwtask;

import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.MessageListBean;
import com.callenix.peiwan.socket.WebSocketManage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class RecommendTaskManager {
    public static WebSocketManage webSocketManage = WebSocketManage.getInstance(App.getInstance());
    public static RecommendTaskKernel kernel = new RecommendTaskKernel();
    public static Gson gson = new GsonBuilder().setExclusionStrategies(new TaskExclusionStrategy()).create();

    /**
     * Synchronized because entries are added by callers and removed inside timer callbacks running
     * on the io scheduler.
     */
    public static Map<Long, Disposable> levelCountDownMap = Collections.synchronizedMap(new HashMap<Long, Disposable>());

    public static void beginLevelCountDown(final RecommendTaskRecord record, final int level) {
        // Records without a start time, records no longer pending, and records that already have a
        // timer are skipped.
        if (record.getStartTime() == 0) {
            return;
        }
        if (record.getState() != 1) {
            return;
        }
        if (levelCountDownMap.get(record.getId()) != null) {
            return;
        }
        // The remaining delay uses the same windows as checkTaskTimeOut: a level 2 record started
        // 10 minutes ago waits 20 more minutes, while an expired one fails at once.
        long time = level == 1 ? 60 * 1000 : 30 * 60 * 1000;
        long delay = time - (System.currentTimeMillis() - record.getStartTime());
        if (delay <= 0) {
            makeLevelFail(record, level);
            return;
        }
        Disposable disposable = Flowable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Reloads the row when the timer fires, since the level may have been
                        // decided in the meantime.
                        RecommendTaskRecord record1 = LitePal.find(RecommendTaskRecord.class, record.getId());
                        if (record1.getState() == 1) {
                            makeLevelFail(record1, level);
                        }
                    }
                });
        levelCountDownMap.put(record.getId(), disposable);
    }

    private static void makeLevelFail(RecommendTaskRecord record, int level) {
        // Only a record that was still pending gets its failure tip saved and reported to the
        // server, with no consumer; the timer entry is removed in every case.
        boolean stateUpdateFailed = kernel.updateLevelState(3, record);
        if (!stateUpdateFailed) {
            RecommendTaskConfig config = LitePal.where("progressLevel = ?", String.valueOf(level))
                    .findFirst(RecommendTaskConfig.class);
            kernel.saveLevelResultTips(level, record.getBossId(), config,
                    3);
            kernel.postLevelResult(3, level, record.getBossId(), null);
        }
        levelCountDownMap.remove(record.getId());
    }

    public static void beginNextLevel(RecommendTaskRecord record, int nextLevel, long createTime) {
        ChatBean lockRecord = beginNextLevel(record.getPwId(), record.getBossId(), nextLevel, createTime);
        EventBus.getDefault().post(lockRecord);
    }

    /**
     * The saved bean's content is the new record's id, and its item type is set from the level;
     * levels other than 1 to 4 and 101 keep the bean's default item type.
     */
    public static ChatBean beginNextLevel(String pwId, String bossId, int nextLevel, long createTime) {
        RecommendTaskRecord targetRecord = RecommendTaskRecord.createLevelRecord(pwId, bossId,
                nextLevel, createTime);
        ChatBean bean = new ChatBean();
        bean.uid = pwId;
        bean.touid = bossId;
        switch (nextLevel) {
            case 1:
                bean.itemType = 101;
                break;
            case 2:
                bean.itemType = 103;
                break;
            case 3:
                bean.itemType = 105;
                break;
            case 4:
                bean.itemType = 106;
                break;
            case 101:
                bean.itemType = 108;
                break;
        }
        bean.content = String.valueOf(targetRecord.getId());
        bean.time = System.currentTimeMillis();
        bean.isTask = true;
        bean.save();
        return bean;
    }

    public static void takeTaskDialogueTitle(MessageListBean bean, int type) {
        String mTitle;
        switch (type) {
            case 101:
                mTitle = "[第一关]";
                break;
            case 102:
                mTitle = "缘分呀~~终于找到你啦！";
                break;
            case 103:
                mTitle = "[第二关]";
                break;
            case 104:
                mTitle = "ta很想和你结交个朋友，并关注了你，现在去关注ta吧~";
                break;
            case 105:
                mTitle = "[第三关]";
                break;
            case 106:
                mTitle = "[第四关]";
                break;
            case 107:
                mTitle = "恭喜你解锁全部关卡";
                break;
            default:
                // Types without a title keep the existing note.
                mTitle = bean.getNote();
                break;
        }
        bean.setNote(mTitle);
    }

}

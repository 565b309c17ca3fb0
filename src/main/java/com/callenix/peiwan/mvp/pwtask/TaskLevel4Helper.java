/*
 * Decides when level 4 is complete: a gift must be sent and five minutes must pass since the
 * record's start. The static otherId must hold the other user's id; the running record is the
 * STATE_START row with bossId otherId, pwId the logged-in uid and configId 4. A gift past 30
 * minutes marks the record failed. An early gift schedules a timer kept in
 * RecommendTaskManager.levelCountDownMap, and a later gift or leaving the room reports success
 * immediately.
 */
package com.callenix.peiwan.mvp.pwtask;

import com.callenix.peiwan.App;
import com.callenix.peiwan.util.LoginUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class TaskLevel4Helper {

    /**
     * While this is null, every check finds no running record and does nothing.
     */
    public static String otherId;

    //老板退出房间，检查是否操作
    public static void checkBossLevel4CompleteWhenExitRoom() {
        RecommendTaskRecord task = getRunningTaskRecord();
        if (task == null) {
            return;
        }

        //时间超过5分钟
        long ms = System.currentTimeMillis() - task.getStartTime();
        // Five minutes is 300000 ms; leaving the room earlier reports nothing.
        if (ms < 5 * 60 * 1000) {
            return;
        }

        // Success is reported on exit only if a gift was recorded earlier.
        if (task.isOperate()) {
            tellPwLevel4Success(task);
        }
    }

    //获取正在进行的流程  levelId= 4
    public static RecommendTaskRecord getRunningTaskRecord() {

        if (otherId == null) {
            return null;
        }

        // LitePal takes its where arguments as strings, so the state and config id are converted
        // or written as text.
        RecommendTaskRecord task = LitePal.where("bossId = ? and state = ? and pwId = ? and configId = ?",
                otherId, String.valueOf(RecommendTaskRecord.STATE_START), LoginUtils.getUid(), "4")
                .findFirst(RecommendTaskRecord.class);
        return task;
    }

    private static void makeFail(RecommendTaskRecord task) {
        task.setState(RecommendTaskRecord.STATE_FAIL);
        task.update(task.getId());
    }

    //老板送礼成功，检查是否第4关完成
    public static void checkBossLevel4CompleteWhenSendFreeGift(String otherUId) {

        RecommendTaskRecord task = getRunningTaskRecord();
        if (task == null) {
            return;
        }

        // The gift counts only when it involves the same user stored as bossId on the running
        // record.
        if (!otherUId.equals(task.getBossId())) {
            return;
        }

        long ms = System.currentTimeMillis() - task.getStartTime();
        // Thirty minutes is 1800000 ms; a later gift fails the level instead of completing it.
        if (ms > 30 * 60 * 1000) {
            //超时放弃
            task.setOperate(false);
            makeFail(task);
            return;
        }

        //送过礼
        task.setOperate(true);
        task.update(task.getId());

        //等待停留时间到了
        if (ms < 5 * 60 * 1000) {
            // The map entry for this record id stops repeated gifts from starting a second timer.
            if (RecommendTaskManager.levelCountDownMap.get(task.getId()) == null) {
                Disposable disposable = Flowable.timer(5 * 60 * 1000 - ms, TimeUnit.MILLISECONDS)
                        .observeOn(Schedulers.io())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // When the timer fires, the room must still be running and the
                                // record is looked up again, so a record that has since left
                                // STATE_START is not reported; the map entry is removed only after
                                // reporting.
                                if (App.getInstance().roomEngine.isRunning()) {
                                    RecommendTaskRecord task = getRunningTaskRecord();
                                    if (task == null) {
                                        return;
                                    }
                                    tellPwLevel4Success(task);
                                    RecommendTaskManager.levelCountDownMap.remove(task.getId());
                                }
                            }
                        });
                // The timer is stored under the record id so a later check can see that one is
                // pending.
                RecommendTaskManager.levelCountDownMap.put(task.getId(), disposable);
            }
            return;
        }

        // Between five and thirty minutes after the start, the gift completes the level
        // immediately.
        tellPwLevel4Success(task);
    }

    //通知第4关完成
    private static void tellPwLevel4Success(RecommendTaskRecord task) {
        // Reports level 4 together with the record's bossId.
        RecommendTaskManager.kernel.bossPostLevelResult(4, task.getBossId());
    }
}

/*
 * Tracks the daily free gift as a process-wide singleton: num counts gifts used, a countdown runs
 * until the next gift, and state is read by the UI. joinRoom reads the room's config, restores the
 * remaining time from shared preferences, resets it on a new day and either starts a
 * CountDownTimer or marks the gift available. Each tick saves the remaining milliseconds and
 * notifies listeners added through addCountDownListener; the finish callback sets STATE_AVAILABLE.
 * useFreeGift counts a use and restarts the countdown, and exitRoom cancels the timer and drops
 * all listeners.
 */
package com.callenix.peiwan.mvp.chatroom;

import android.os.CountDownTimer;

import com.blankj.utilcode.util.TimeUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.util.SharedPreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 每日免费礼物功能
 */
public class FreeGiftHelper {
    public static final int STATE_AVAILABLE = 1;//免费礼物可用
    public static final int STATE_OVER = 0;//免费礼物今天已经用完
    public static final int STATE_WAIT = 2;//免费礼物重新计时

    private static final String SP_SURPLUS_TIME = "sp_surplus_time";
    private static final String SP_DAY_OF_YEAR = "sp_day_of_year";

    private SharedPreferencesUtils sharedPreferences;
    private int state = STATE_WAIT;
    private int num;
    private long timeInterval;
    private long surplusTime;
    private List<Consumer<Long>> countDownListenerList = new ArrayList<>();
    private FGCountDownTimer countDownTimer;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FreeGiftHelper instance;

    private FreeGiftHelper() {
        sharedPreferences = SharedPreferencesUtils.getInstance(App.getInstance());
    }

    public static FreeGiftHelper getInstance() {
        if (null == instance) {
            instance = new FreeGiftHelper();
        }
        return instance;
    }

    /**
     * 加入房间时调用
     */
    public void joinRoom(RoomBean roomBean) {
        // With no config the gift is treated as used up for today, with num set to 5.
        if (roomBean.freeGiftConfigList == null) {
            num = 5;
            state = STATE_OVER;
            return;
        }
        // Only the first config entry is used; an empty list would throw here.
        RoomBean.FreeGiftConfig freeGiftConfig = roomBean.freeGiftConfigList.get(0);
        num = freeGiftConfig.num;
        // The interval is given in seconds and kept in milliseconds, so 60 becomes 60000.
        timeInterval = freeGiftConfig.time_interval * 1000;

        // When nothing is stored, the remaining time defaults to a full interval.
        surplusTime = sharedPreferences.get(SP_SURPLUS_TIME, timeInterval);

        int today = TimeUtils.getValueByCalendarField(System.currentTimeMillis(), Calendar.DAY_OF_YEAR);
        // A missing stored day defaults to today, so the first run counts as the same day and
        // keeps the restored time.
        int day = sharedPreferences.get(SP_DAY_OF_YEAR, today);
        sharedPreferences.put(SP_DAY_OF_YEAR, today);
        if (today != day) {//新的一天重置时间
            sharedPreferences.put(SP_DAY_OF_YEAR, today);
            surplusTime = timeInterval;
        } else if (surplusTime > timeInterval) {
            surplusTime = timeInterval;
        }

        // A count of 5 means all of today's gifts are used, so no timer starts.
        if (num == 5) {
            state = STATE_OVER;
        } else if (surplusTime > 0) {//重新开始计时
            state = STATE_WAIT;
            // Any running timer is cancelled first, so only one countdown ticks and writes to
            // surplusTime.
            if (countDownTimer != null && countDownTimer.running) {
                countDownTimer.cancelExtend();
            }
            countDownTimer = new FGCountDownTimer(surplusTime, 1000);
            countDownTimer.startExtend();
        } else {
            state = STATE_AVAILABLE;
        }
    }

    /**
     * 退出页面时调用
     */
    public void exitRoom() {
        if (countDownTimer != null && countDownTimer.running) {
            countDownTimer.cancelExtend();
        }
        countDownListenerList.clear();
    }

    public long getSurplusTime() {
        return surplusTime;
    }

    public int getFreeGiftState() {
        return state;
    }

    /**
     * Example: num 3 becomes 4, the state turns to waiting, an interval of 30 becomes 30000 ms,
     * and that value is saved and the countdown restarted. When num goes from 4 to 5 the state
     * becomes STATE_OVER and no new timer starts.
     */
    public void useFreeGift(int intervalSeconds) {
        num++;
        if (num == 5) {//用完了
            state = STATE_OVER;
        } else {//进入计时
            state = STATE_WAIT;
            timeInterval = intervalSeconds * 1000;
            surplusTime = timeInterval;
            sharedPreferences.put(SP_SURPLUS_TIME, surplusTime);
            if (countDownTimer != null && countDownTimer.running) {
                countDownTimer.cancelExtend();
            }
            countDownTimer = new FGCountDownTimer(surplusTime, 1000);
            countDownTimer.startExtend();
        }
    }

    public void addCountDownListener(Consumer<Long> listener) {
        countDownListenerList.add(listener);
    }

    public void removeCountDownListener(Consumer<Long> listener) {
        countDownListenerList.remove(listener);
    }

    /**
     * running follows startExtend, cancelExtend and onFinish, so callers can tell whether a cancel
     * is needed before starting a new timer.
     */
    class FGCountDownTimer extends CountDownTimer {
        boolean running;

        FGCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        void startExtend() {
            super.start();
            running = true;
        }

        void cancelExtend() {
            super.cancel();
            running = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Listeners are called before the time is saved, so an exception from any listener
                // skips the save for that tick.
                for (Consumer<Long> listener : countDownListenerList) {
                    listener.accept(millisUntilFinished);
                }
                surplusTime = millisUntilFinished;
                sharedPreferences.put(SP_SURPLUS_TIME, surplusTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            try {
                // The state is set before listeners get 0, so they already see STATE_AVAILABLE
                // when they react.
                state = STATE_AVAILABLE;
                for (Consumer<Long> listener : countDownListenerList) {
                    listener.accept(0L);
                }
                surplusTime = 0;
                sharedPreferences.put(SP_SURPLUS_TIME, surplusTime);
                running = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

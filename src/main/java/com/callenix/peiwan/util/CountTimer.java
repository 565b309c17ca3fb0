package com.callenix.peiwan.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * @Description:本地倒计时
 */
public class CountTimer extends CountDownTimer {
    private TextView textView;
    /**
     * @param millisInFuture    The number of millis in the future from the call
     * <p>
     * to {@link #start()} until the countdown is done and {@link #onFinish()}
     * is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountTimer(long millisInFuture, long countDownInterval,TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView=textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops partial seconds: 125999 ms becomes 125 s, shown as "剩余时间: 02:05".
        textView.setText(timeFormat((int) (millisUntilFinished/1000)));
    }

    @Override
    public void onFinish() {
        // The text is cleared rather than left showing 00:00.
        textView.setText("");
    }

    private String timeFormat(int time){
        // Minutes are not capped at 60, so 6000 s shows as 100:00.
        int minute = time/60;
        int sec = time%60;
        StringBuilder timeStr = new StringBuilder("");
        timeStr  .append("剩余时间: ").append(minute< 10 ? "0"+minute : ""+minute).append(":").append((sec < 10 ? "0"+sec : ""+sec));
        return timeStr.toString();
    }
}

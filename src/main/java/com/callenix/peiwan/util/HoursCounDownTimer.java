package com.callenix.peiwan.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down and shows the time left in a text view as hours, minutes and seconds ("11:59:58").
 * At the end it shows "00:00:00"; subclasses add what happens then.
 */
public class HoursCounDownTimer extends CountDownTimer {

    private final TextView textView;

    public HoursCounDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText(format(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        textView.setText(format(0));
    }

    static String format(long millis) {
        long seconds = Math.max(0, (millis + 999) / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}

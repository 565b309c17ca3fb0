package com.callenix.peiwan.util;

import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Second-by-second countdowns on the main thread.
 */
public class RxCountDown {

    /**
     * Emits the seconds left, from {@code time} down to 0, one a second starting now, then
     * completes. A negative time counts from 0.
     */
    public static Observable<Integer> countdown(int time) {
        final int start = Math.max(time, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(start + 1)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long elapsed) {
                        return start - elapsed.intValue();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The 60 s wait of a "send code" button: it shows "重新获取(n)" and can't be tapped until the
     * time is up, then shows "重新获取" and can be tapped again.
     */
    public static Disposable countdown(final TextView button) {
        return countdown(60).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer seconds) {
                button.setText("重新获取(" + seconds + ")");
                button.setClickable(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                button.setText("重新获取");
                button.setClickable(true);
            }
        }, new Action() {
            @Override
            public void run() {
                button.setText("重新获取");
                button.setClickable(true);
            }
        });
    }
}

/*
 * Scrolls the list by a fixed vertical distance on a fixed period, driven by an Rx interval timer
 * whose subscription is held in mAutoTask. start disposes any timer still running before creating
 * a new one, so repeated calls never stack scrolls, and stop disposes it and clears the field.
 */
package com.callenix.peiwan.widget.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AutoScrollRecyclerView extends RecyclerView {
    private Disposable mAutoTask;

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param delay 两次的时间间隔
     */
    public void start(final long delay, final int dy) {
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
        }
        // The first tick fires at once (initial delay 0), then every delay milliseconds; ticks
        // move to the main thread because smoothScrollBy touches the view.
        mAutoTask = Observable.interval(0, delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        smoothScrollBy(0, dy);
                    }
                });
    }

    /**
     * 结束滚动
     */
    public void stop() {
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
            mAutoTask = null;
        }
    }
}

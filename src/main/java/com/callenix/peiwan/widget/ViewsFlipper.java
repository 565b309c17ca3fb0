/*
 * Turns an Adapter's rows into child views and flips through them with vertical slide animations.
 * setAdapter moves the single DataSetObserver from the old adapter to the new one. Both observer
 * callbacks and setAdapter itself rebuild the children through fillFromAdapter.
 */
package com.callenix.peiwan.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.ViewFlipper;

/**
 * Shows an adapter's rows one at a time, each rolling up out of view as the next rolls in, every
 * three seconds while flipping. The rows are made anew whenever the adapter's data changes.
 */
public class ViewsFlipper extends ViewFlipper {

    /**
     * Milliseconds between flips, handed to setFlipInterval; each roll uses 500 ms of that time.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final long ROLL_DURATION = 500;

    private Adapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillFromAdapter();
        }

        @Override
        public void onInvalidated() {
            fillFromAdapter();
        }
    };

    public ViewsFlipper(Context context) {
        this(context, null);
    }

    public ViewsFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(roll(1f, 0f));
        setOutAnimation(roll(0f, -1f));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillFromAdapter();
    }

    private void fillFromAdapter() {
        // Every row view is made fresh with no view to reuse. Removing first keeps old rows from
        // piling up, and a null adapter leaves the flipper empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    /**
     * The offsets are fractions of the child's own height. The in animation rolls from 1 to 0, so
     * a 40 px row starts 40 px below; the out animation rolls from 0 to -1.
     */
    private static Animation roll(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ROLL_DURATION);
        return animation;
    }
}

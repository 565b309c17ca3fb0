/*
 * Lets a click through only when at least one second has passed since the last accepted click on
 * the same view, otherwise shows a toast. The last accepted time is stored as a tag on the view
 * itself, so each view is timed on its own.
 */
package com.callenix.peiwan.util;

import android.view.View;

import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;

import java.util.Calendar;

/**
 * 防止点击事件过快
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    public void onClick(View v) {
        if (!isDoubleClick(v)) {
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);

    /**
     * Example: an accepted click stored 5000 ms; a click at 5600 gives 600 < 1000, so it is
     * rejected and the stored time stays 5000. A click at 6100 then gives 1100, which is accepted
     * and stored. Rejected clicks never restart the timer.
     */
    public static boolean isDoubleClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        Object tag = v.getTag(R.id.last_click_time);
        if (tag == null) {
            v.setTag(R.id.last_click_time, currentTime);
            return false;
        }
        long lastClickTime = (long) tag;
        boolean isDouble = (currentTime - lastClickTime) < MIN_CLICK_DELAY_TIME;
        if (isDouble)
            ToastUtils.show("请不要点击过快！");
        else {
            v.setTag(R.id.last_click_time, currentTime);
        }
        return isDouble;
    }
}

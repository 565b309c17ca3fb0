/*
 * Full-screen popup that presents the recommend-task intro when IntroRecord allows it. Tapping the
 * intro area records it as acknowledged and dismisses the window.
 */
package com.callenix.peiwan.mvp.guide;

import android.app.Activity;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;

public class IntroduceRecommendTaskWindow extends IntroduceWindow {
    @BindView(R.id.layout_recommend_task_entry)
    ConstraintLayout layoutEntry;

    public IntroduceRecommendTaskWindow(Activity context) {
        super(context, R.layout.window_intro_recommend_task);
    }

    @OnClick(R.id.layout_introduce_recommend_task)
    void click() {
        IntroRecord.getInstance().setIntroduceRecommendTask(true);
        dismiss();
    }

    /**
     * Does nothing once the intro has been acknowledged or when the user type does not qualify.
     */
    public void show() {
        if (!IntroRecord.getInstance().canShowIntroduceRecommendTask()) {
            return;
        }
        // Showing is put off until the main queue is idle, so the activity's content view is
        // attached before the popup is anchored to it. Returning false runs the handler only once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                showAtLocation((android.view.View) mActivity.findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutEntry.getLayoutParams();
                // Puts the entry 70dp below the top, minus the status bar height. For example, at
                // density 3 with a 72px status bar the margin is 210 - 72 = 138px. The cast
                // requires the entry's parent to be a LinearLayout.
                lp.topMargin = SizeUtils.dp2px(70) - BarUtils.getStatusBarHeight();
                return false;
            }
        });
    }
}

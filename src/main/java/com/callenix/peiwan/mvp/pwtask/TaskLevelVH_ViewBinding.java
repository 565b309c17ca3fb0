/*
 * Attaches a click on ib_help to TaskLevelVH.clickHelp when the row's layout contains that button,
 * and unbind removes it. Rows without the button get no listener.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.callenix.peiwan.R;

public class TaskLevelVH_ViewBinding implements Unbinder {
    private TaskLevelVH target;

    private View viewIbHelp;

    public TaskLevelVH_ViewBinding(final TaskLevelVH target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.ib_help);
        if (view != null) {
            viewIbHelp = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickHelp();
                }
            });
        }
    }

    @Override
    public void unbind() {
        TaskLevelVH target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        if (viewIbHelp != null) {
            viewIbHelp.setOnClickListener(null);
            viewIbHelp = null;
        }
    }
}

/*
 * Connects a RecommendTaskView to views in its layout. tv_level is optional, ib_find is required
 * and calls findBoss, and ib_help is optional and calls clickHelp. ButterKnife.bind locates this
 * class by the _ViewBinding naming convention. unbind reverses every assignment and may be called
 * only once.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class RecommendTaskView_ViewBinding implements Unbinder {
    private RecommendTaskView target;

    private View viewIbFind;
    private View viewIbHelp;

    public RecommendTaskView_ViewBinding(final RecommendTaskView target, View source) {
        this.target = target;

        View view;
        // Optional lookup: tvLevel is set to null when the layout has no tv_level.
        target.tvLevel = Utils.findOptionalViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        // Required lookup: ButterKnife throws when ib_find is missing, naming findBoss in the
        // message.
        view = Utils.findRequiredView(source, R.id.ib_find, "method 'findBoss'");
        viewIbFind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findBoss(p0);
            }
        });
        // The help button is optional, so its listener is attached only when the view exists.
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
        RecommendTaskView target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLevel = null;

        // Removing the listeners stops the views from keeping the target reachable after
        // unbinding.
        viewIbFind.setOnClickListener(null);
        viewIbFind = null;

        if (viewIbHelp != null) {
            viewIbHelp.setOnClickListener(null);
            viewIbHelp = null;
        }
    }
}

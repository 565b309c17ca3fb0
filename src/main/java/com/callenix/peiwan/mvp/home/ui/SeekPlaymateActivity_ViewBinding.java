/*
 * Binds SeekPlaymateActivity's order views to a layout root and wires its back and more buttons to
 * onViewClicked, then undoes both in unbind. Seven view fields are looked up by id and stored in
 * the activity, six of them cast to TextView or LinearLayout during the lookup. The back and more
 * buttons use debouncing listeners that pass the clicked view to onViewClicked, which picks the
 * action by its id.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

/**
 * --------功能介绍---------
 * 一对一陪完页面
 */

public class SeekPlaymateActivity_ViewBinding implements Unbinder {
    private SeekPlaymateActivity target;
    private View viewSeekPlaymateBack;
    private View viewSeekPlaymateMore;

    public SeekPlaymateActivity_ViewBinding(SeekPlaymateActivity target) {
        // Binds against the window's decor view, so every required id must be in the activity's
        // current content.
        this(target, target.getWindow().getDecorView());
    }

    public SeekPlaymateActivity_ViewBinding(final SeekPlaymateActivity target, View source) {
        this.target = target;

        View view;
        // seekPlaymateGift is typed View, so it is stored without a cast.
        target.seekPlaymateGift = Utils.findRequiredView(source, R.id.seek_playmate_gift, "field 'seekPlaymateGift'");
        // Each AsType lookup fails for a missing id or a view of another type, and the failure
        // message names the field.
        target.seekPlaymateNumber = Utils.findRequiredViewAsType(source, R.id.seek_playmate_number, "field 'seekPlaymateNumber'", TextView.class);
        target.seekPlaymateNumberLl = Utils.findRequiredViewAsType(source, R.id.seek_playmate_number_ll, "field 'seekPlaymateNumberLl'", LinearLayout.class);
        target.seekPlaymateOrderName = Utils.findRequiredViewAsType(source, R.id.seek_playmate_order_name, "field 'seekPlaymateOrderName'", TextView.class);
        target.seekPlaymateOrderSex = Utils.findRequiredViewAsType(source, R.id.seek_playmate_order_sex, "field 'seekPlaymateOrderSex'", TextView.class);
        target.seekPlaymateOrderRemarks = Utils.findRequiredViewAsType(source, R.id.seek_playmate_order_remarks, "field 'seekPlaymateOrderRemarks'", TextView.class);
        target.seekPlaymateMoreLl = Utils.findRequiredViewAsType(source, R.id.seek_playmate_more_ll, "field 'seekPlaymateMoreLl'", LinearLayout.class);
        // The back and more buttons get click handlers but no fields. They are kept in
        // viewSeekPlaymateBack and viewSeekPlaymateMore only so unbind can detach them.
        view = Utils.findRequiredView(source, R.id.seek_playmate_back, "method 'onViewClicked'");
        viewSeekPlaymateBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.seek_playmate_more, "method 'onViewClicked'");
        viewSeekPlaymateMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SeekPlaymateActivity target = this.target;
        // Guards against a second unbind: target is cleared at once, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All seven fields are cleared, and then the two button listeners are removed so the views
        // no longer reach the activity.
        target.seekPlaymateGift = null;
        target.seekPlaymateNumber = null;
        target.seekPlaymateNumberLl = null;
        target.seekPlaymateOrderName = null;
        target.seekPlaymateOrderSex = null;
        target.seekPlaymateOrderRemarks = null;
        target.seekPlaymateMoreLl = null;

        viewSeekPlaymateBack.setOnClickListener(null);
        viewSeekPlaymateBack = null;
        viewSeekPlaymateMore.setOnClickListener(null);
        viewSeekPlaymateMore = null;
    }
}

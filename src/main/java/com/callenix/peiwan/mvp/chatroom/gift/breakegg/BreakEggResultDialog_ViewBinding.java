/*
 * Connects the dialog's layout to its fields and click handlers. The constructor looks up the grid
 * and repeat button by id, assigns them into the dialog, and attaches listeners that send the
 * repeat button to clickRepeat and both the close and OK views to clickClose. unbind reverses this
 * by clearing the fields and listeners, and it may run only once.
 */
package com.callenix.peiwan.mvp.chatroom.gift.breakegg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class BreakEggResultDialog_ViewBinding implements Unbinder {
    private BreakEggResultDialog target;

    /**
     * The bound views are kept only so unbind can detach their listeners.
     */
    private View btRepeatView;
    private View ibCloseView;
    private View btOkView;

    public BreakEggResultDialog_ViewBinding(final BreakEggResultDialog target, View source) {
        this.target = target;

        target.rvEgg = Utils.findRequiredViewAsType(source, R.id.rv_egg, "field 'rvEgg'", RecyclerView.class);

        // findRequiredView throws if the id is absent from source, so the layout must contain all
        // three clickable views and the grid.
        View view = Utils.findRequiredView(source, R.id.bt_repeat, "field 'btRepeat' and method 'clickRepeat'");
        target.btRepeat = Utils.castView(view, R.id.bt_repeat, "field 'btRepeat'", Button.class);
        btRepeatView = view;
        // The debouncing listener filters rapid repeated taps, so one tap triggers only one
        // repeat.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRepeat();
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_close, "method 'clickClose'");
        ibCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClose();
            }
        });

        view = Utils.findRequiredView(source, R.id.bt_ok, "method 'clickClose'");
        btOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClose();
            }
        });
    }

    @Override
    public void unbind() {
        BreakEggResultDialog target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvEgg = null;
        target.btRepeat = null;

        btRepeatView.setOnClickListener(null);
        btRepeatView = null;
        ibCloseView.setOnClickListener(null);
        ibCloseView = null;
        btOkView.setOnClickListener(null);
        btOkView = null;
    }
}

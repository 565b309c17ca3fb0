/*
 * Binds GameSettingActivity's list and confirm button from the layout and makes a debounced tap on
 * the button call onViewClicked. The confirm view is found once, cast into the tvSure field, and
 * kept privately so unbind can remove its listener after the activity fields are nulled. unbind
 * clears target first, so it may run only once; a second call throws IllegalStateException.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class GameSettingActivity_ViewBinding implements Unbinder {
    private GameSettingActivity target;

    /**
     * A private copy of the confirm view. target.tvSure is already null by the time its listener
     * is removed.
     */
    private View tvSureView;

    @UiThread
    public GameSettingActivity_ViewBinding(GameSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameSettingActivity_ViewBinding(final GameSettingActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if recycler_view is missing or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        // Debouncing ignores taps that come in quick succession, so one double tap sends one
        // select request instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvSure = null;

        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}

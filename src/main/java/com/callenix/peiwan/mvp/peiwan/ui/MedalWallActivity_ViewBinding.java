/*
 * Fills MedalWallActivity's grid field from its layout and routes back-arrow taps to onViewClicked
 * through a debouncing listener; unbind clears the field and the listener. The one-argument
 * constructor searches the window's decor view, so the activity's content must already be set.
 */
package com.callenix.peiwan.mvp.peiwan.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class MedalWallActivity_ViewBinding implements Unbinder {

    private MedalWallActivity target;

    /**
     * Kept so that unbind can detach the listener from it.
     */
    private View viewMedalWallBackIv;

    @UiThread
    public MedalWallActivity_ViewBinding(MedalWallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedalWallActivity_ViewBinding(final MedalWallActivity target, View source) {
        this.target = target;

        View view;

        target.medalWallRv = Utils.findRequiredViewAsType(source, R.id.medal_wall_rv, "field \'medalWallRv\'", RecyclerView.class);
        // Fails with an error naming onViewClicked if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.medal_wall_back_iv, "method \'onViewClicked\'");
        viewMedalWallBackIv = view;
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
        MedalWallActivity target = this.target;
        // Unbinding a second time throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.medalWallRv = null;

        viewMedalWallBackIv.setOnClickListener(null);
        viewMedalWallBackIv = null;
    }
}

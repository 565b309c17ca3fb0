/*
 * Binds tv_version and tv_update into VersionActivity's fields and routes taps on tv_update to the
 * no-argument onViewClicked(). unbind must run once only: it nulls both fields and removes the
 * listener, and a second call throws.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class VersionActivity_ViewBinding implements Unbinder {
    private VersionActivity target;
    /**
     * Kept only so unbind can detach the click listener.
     */
    private View viewTvUpdate;

    public VersionActivity_ViewBinding(VersionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VersionActivity_ViewBinding(final VersionActivity target, View source) {
        this.target = target;

        View view;
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
        target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        viewTvUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the settings binding, this handler takes no view, since only one view is
                // clickable.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VersionActivity target = this.target;
        // The same single-use guard: target is null once bindings are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;
        target.tvUpdate = null;

        viewTvUpdate.setOnClickListener(null);
        viewTvUpdate = null;
    }
}

/*
 * Binds SubmitSuccessActivity's two TextViews from a root view and routes tv_go clicks to the
 * activity's no-argument onViewClicked(), which finishes the screen. unbind() nulls both fields
 * and removes the listener, and it throws if called a second time.
 */
package com.callenix.peiwan.mvp.settled.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SubmitSuccessActivity_ViewBinding implements Unbinder {
    private SubmitSuccessActivity target;

    private View view655;

    public SubmitSuccessActivity_ViewBinding(SubmitSuccessActivity target) {
        // Searches the decor view, so the layout must already be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    public SubmitSuccessActivity_ViewBinding(final SubmitSuccessActivity target, View source) {
        this.target = target;

        // Throws if tv_go is missing from source. view655 is kept only so unbind() can detach the
        // listener.
        view655 = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
        target.tvGo = Utils.castView(view655, R.id.tv_go, "field 'tvGo'", TextView.class);
        view655.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is dropped because the target method takes no argument.
                target.onViewClicked();
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        SubmitSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGo = null;
        target.tvContent = null;

        view655.setOnClickListener(null);
        view655 = null;
    }
}

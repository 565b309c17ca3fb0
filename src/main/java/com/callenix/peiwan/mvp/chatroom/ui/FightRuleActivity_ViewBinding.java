/*
 * Binds FightRuleActivity's title text view and its back-image tap, and undoes both in unbind.
 * Views are looked up under the given source view, which defaults to the window's decor view. A
 * missing or wrongly typed view fails when the binding is constructed. The back view is kept only
 * to remove its debounced listener later, and a second unbind throws.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class FightRuleActivity_ViewBinding implements Unbinder {
    private FightRuleActivity target;

    /**
     * Holds the back view found in the constructor. unbind needs it to remove the listener.
     */
    private View ivBackView;

    @UiThread
    public FightRuleActivity_ViewBinding(FightRuleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FightRuleActivity_ViewBinding(final FightRuleActivity target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if tv_title is absent or not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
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
        FightRuleActivity target = this.target;
        // This guard makes unbind a one-time call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

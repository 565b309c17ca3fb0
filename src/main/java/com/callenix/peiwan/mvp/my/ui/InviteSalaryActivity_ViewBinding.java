/*
 * Binds the views of InviteSalaryActivity's layout onto the activity's fields and routes clicks on
 * the empty-state layout to its onViewClicked method. unbind later clears those fields and the
 * listener, and it may run only once.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class InviteSalaryActivity_ViewBinding implements Unbinder {
    private InviteSalaryActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    private View emptyInviteSalartyLlClick;

    public InviteSalaryActivity_ViewBinding(InviteSalaryActivity target) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public InviteSalaryActivity_ViewBinding(final InviteSalaryActivity target, View source) {
        this.target = target;

        View view;
        target.inviteSalaryRv = Utils.findRequiredViewAsType(source, R.id.invite_salary_rv, "field 'inviteSalaryRv'", RecyclerView.class);
        target.emptyInviteSalartyTv = Utils.findRequiredViewAsType(source, R.id.empty_invite_salarty_tv, "field 'emptyInviteSalartyTv'", TextView.class);
        // One lookup serves both the field and the click handler; findRequiredView throws if the
        // id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.empty_invite_salarty_ll, "field 'emptyInviteSalartyLl' and method 'onViewClicked'");
        target.emptyInviteSalartyLl = Utils.castView(view, R.id.empty_invite_salarty_ll, "field 'emptyInviteSalartyLl'", LinearLayout.class);
        emptyInviteSalartyLlClick = view;
        // The debouncing listener drops rapid repeat taps, so onViewClicked is not fired twice by
        // one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.inviteSalaryLl = Utils.findRequiredViewAsType(source, R.id.invite_salary_ll, "field 'inviteSalaryLl'", LinearLayout.class);
        target.inviteSalaryEmptyLl = Utils.findRequiredViewAsType(source, R.id.invite_salary_empty_ll, "field 'inviteSalaryEmptyLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InviteSalaryActivity target = this.target;
        // A second unbind fails fast here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inviteSalaryRv = null;
        target.emptyInviteSalartyTv = null;
        target.emptyInviteSalartyLl = null;
        target.inviteSalaryLl = null;
        target.inviteSalaryEmptyLl = null;

        // Detaching the listener drops the anonymous class's reference to the activity once the
        // bindings are released.
        emptyInviteSalartyLlClick.setOnClickListener(null);
        emptyInviteSalartyLlClick = null;
    }
}

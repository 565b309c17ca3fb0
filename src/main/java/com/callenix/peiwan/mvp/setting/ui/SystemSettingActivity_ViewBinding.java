/*
 * Binds the settings screen's views into fields of SystemSettingActivity and sends clicks on eight
 * of them to its single onViewClicked(View) handler, following ButterKnife's Unbinder contract.
 * The constructor looks up each view by id under the source view, and findRequiredView throws if
 * an id is absent, using the description string in the message. Each clickable view is also kept
 * in a private field so that unbind can detach its listener later. unbind may run only once: it
 * nulls the activity's bound fields, removes every listener and drops its own references, and a
 * second call throws.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SystemSettingActivity_ViewBinding implements Unbinder {
    /**
     * Also serves as the "still bound" flag: non-null from construction until unbind clears it.
     */
    private SystemSettingActivity target;
    /**
     * These view fields exist only so unbind can remove the click listeners; the activity never
     * reads them.
     */
    private View viewRlSafe;
    private View viewRlMessage;
    private View viewRlClear;
    private View viewRlVersion;
    private View viewTvLogout;
    private View viewRlPrivacy;
    private View viewRlHeimingdan;
    private View viewRlFeedback;

    /**
     * Searches the window's decor view, so the activity's layout must already be set, or the
     * required lookups below throw.
     */
    public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_safe, "field 'rlSafe' and method 'onViewClicked'");
        target.rlSafe = Utils.castView(view, R.id.rl_safe, "field 'rlSafe'", RelativeLayout.class);
        viewRlSafe = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // finished handling the current one, so a double tap does not fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every handler passes the clicked view, so onViewClicked must tell the rows apart
                // by view id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onViewClicked'");
        target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
        viewRlMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear, "field 'rlClear' and method 'onViewClicked'");
        target.rlClear = Utils.castView(view, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
        viewRlClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClicked'");
        target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
        viewRlVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_version_new is bound as a field only, with no listener, so it has no view field here
        // and unbind just nulls the activity's field.
        target.tvVersionNew = Utils.findRequiredViewAsType(source, R.id.tv_version_new, "field 'tvVersionNew'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        viewTvLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The privacy, blacklist-named and feedback rows get a click listener but no activity
        // field, so unbind only detaches their listeners.
        view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onViewClicked'");
        viewRlPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_heimingdan, "method 'onViewClicked'");
        viewRlHeimingdan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
        viewRlFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SystemSettingActivity target = this.target;
        // Guards against a double unbind, which would otherwise call setOnClickListener on
        // already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call fails on the guard above.
        this.target = null;

        target.rlSafe = null;
        target.rlMessage = null;
        target.rlClear = null;
        target.rlVersion = null;
        target.tvVersionNew = null;
        target.tvLogout = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer keep it reachable.
        viewRlSafe.setOnClickListener(null);
        viewRlSafe = null;
        viewRlMessage.setOnClickListener(null);
        viewRlMessage = null;
        viewRlClear.setOnClickListener(null);
        viewRlClear = null;
        viewRlVersion.setOnClickListener(null);
        viewRlVersion = null;
        viewTvLogout.setOnClickListener(null);
        viewTvLogout = null;
        viewRlPrivacy.setOnClickListener(null);
        viewRlPrivacy = null;
        viewRlHeimingdan.setOnClickListener(null);
        viewRlHeimingdan = null;
        viewRlFeedback.setOnClickListener(null);
        viewRlFeedback = null;
    }
}

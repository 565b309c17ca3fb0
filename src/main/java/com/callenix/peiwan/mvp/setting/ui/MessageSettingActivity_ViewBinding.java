/*
 * Binds the message settings screen's views to its MessageSettingActivity. Under a root view it
 * finds two checkboxes, a text view, a linear layout and an image view by resource id, stores them
 * in the activity's fields, and wires four views so their clicks all reach the activity's single
 * onViewClicked handler. Each clicked view is also kept here so unbind can later detach its
 * listener and clear the activity's view fields. unbind must come after construction and may run
 * only once.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class MessageSettingActivity_ViewBinding implements Unbinder {
    private MessageSettingActivity target;

    /**
     * Views that got click listeners, kept so unbind can remove them. tv_change has no activity
     * field, so this is its only reference.
     */
    private View viewLayoutNoHas;
    private View viewNotificationStatus;
    private View viewTvChange;
    private View viewLayoutHas;

    /**
     * Searches from the activity window's decor view, so every bound id must already be in the
     * activity's view tree or construction throws.
     */
    public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageSettingActivity_ViewBinding(final MessageSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
        // not the given class. The quoted text names the member in that message.
        target.cbVibrator = Utils.findRequiredViewAsType(source, R.id.cb_vibrator, "field 'cbVibrator'", CheckBox.class);
        target.cbVoice = Utils.findRequiredViewAsType(source, R.id.cb_voice, "field 'cbVoice'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.notificationStatus, "field 'notificationStatus' and method 'onViewClicked'");
        target.notificationStatus = Utils.castView(view, R.id.notificationStatus, "field 'notificationStatus'", TextView.class);
        viewNotificationStatus = view;
        // The debouncing listener drops a click that arrives before the previous debounced click
        // is re-enabled on the next main-thread pass, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, and onViewClicked tells the four sources apart by its
                // id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_has, "field 'layoutHas' and method 'onViewClicked'");
        target.layoutHas = Utils.castView(view, R.id.layout_has, "field 'layoutHas'", LinearLayout.class);
        viewLayoutHas = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_no_has, "field 'layoutNoHas' and method 'onViewClicked'");
        target.layoutNoHas = Utils.castView(view, R.id.layout_no_has, "field 'layoutNoHas'", ImageView.class);
        viewLayoutNoHas = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound only for its click, so no activity field is set.
        view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
        viewTvChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessageSettingActivity target = this.target;
        // A second unbind throws, because target is cleared before anything else is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbVibrator = null;
        target.cbVoice = null;
        target.notificationStatus = null;
        target.layoutHas = null;
        target.layoutNoHas = null;

        // Listeners are removed through the views cached here, since the activity fields were just
        // nulled and tv_change never had one.
        viewNotificationStatus.setOnClickListener(null);
        viewNotificationStatus = null;
        viewLayoutNoHas.setOnClickListener(null);
        viewLayoutNoHas = null;
        viewTvChange.setOnClickListener(null);
        viewTvChange = null;
        viewLayoutHas.setOnClickListener(null);
        viewLayoutHas = null;
    }
}

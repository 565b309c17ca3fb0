package com.callenix.peiwan.mvp.setting.ui;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

/**
 * Binds twelve switches and four click-only views of PrivacyActivity. Every click goes to
 * onViewClicked.
 */
public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    private View view2131297749;
    private View view2131297762;
    private View view2131297767;
    private View view2131298180;
    private View view2131297759;
    private View view2131297756;
    private View view2131297743;
    private View view2131297740;
    private View view2131297746;
    private View view2131297751;
    private View view2131297753;
    private View view2131297764;
    private View view2131297162;
    private View view2131297748;
    private View view2131297761;
    private View view2131297766;

    /**
     * Uses the window's decor view as the root, so the content view must be set before this
     * constructor runs.
     */
    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every view here is required. If an id is missing from the layout, construction throws
     * instead of leaving a field null. Each clickable view is also kept in its own field so unbind
     * can remove its listener later.
     */
    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        // The framework toggles a Switch's checked state before this listener runs. The activity
        // then flips its own value and saves, and the reload sets the switch from the server.
        view = Utils.findRequiredView(source, R.id.privacy_fh_switch, "field 'privacyFhSwitch' and method 'onViewClicked'");
        target.privacyFhSwitch = Utils.castView(view, R.id.privacy_fh_switch, "field 'privacyFhSwitch'", Switch.class);
        view2131297749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_sh_switch, "field 'privacyShSwitch' and method 'onViewClicked'");
        target.privacyShSwitch = Utils.castView(view, R.id.privacy_sh_switch, "field 'privacyShSwitch'", Switch.class);
        view2131297762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_zs_switch, "field 'privacyZsSwitch' and method 'onViewClicked'");
        target.privacyZsSwitch = Utils.castView(view, R.id.privacy_zs_switch, "field 'privacyZsSwitch'", Switch.class);
        view2131297767 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field name differs from the id; onViewClicked matches on R.id.switch_nearby.
        view = Utils.findRequiredView(source, R.id.switch_nearby, "field 'switchNotShowNearby' and method 'onViewClicked'");
        target.switchNotShowNearby = Utils.castView(view, R.id.switch_nearby, "field 'switchNotShowNearby'", Switch.class);
        view2131298180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_room_ys_switch, "field 'privacyRoomYsSwitch' and method 'onViewClicked'");
        target.privacyRoomYsSwitch = Utils.castView(view, R.id.privacy_room_ys_switch, "field 'privacyRoomYsSwitch'", Switch.class);
        view2131297759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_look_ys_switch, "field 'privacyLookYsSwitch' and method 'onViewClicked'");
        target.privacyLookYsSwitch = Utils.castView(view, R.id.privacy_look_ys_switch, "field 'privacyLookYsSwitch'", Switch.class);
        view2131297756 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_color_red_switch, "field 'privacyColorRedSwitch' and method 'onViewClicked'");
        target.privacyColorRedSwitch = Utils.castView(view, R.id.privacy_color_red_switch, "field 'privacyColorRedSwitch'", Switch.class);
        view2131297743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_color_orange_switch, "field 'privacyColorOrangeSwitch' and method 'onViewClicked'");
        target.privacyColorOrangeSwitch = Utils.castView(view, R.id.privacy_color_orange_switch, "field 'privacyColorOrangeSwitch'", Switch.class);
        view2131297740 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_color_violet_switch, "field 'privacyColorVioletSwitch' and method 'onViewClicked'");
        target.privacyColorVioletSwitch = Utils.castView(view, R.id.privacy_color_violet_switch, "field 'privacyColorVioletSwitch'", Switch.class);
        view2131297746 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_hai_switch, "field 'privacyHaiSwitch' and method 'onViewClicked'");
        target.privacyHaiSwitch = Utils.castView(view, R.id.privacy_hai_switch, "field 'privacyHaiSwitch'", Switch.class);
        view2131297751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_jing_switch, "field 'privacyJingSwitch' and method 'onViewClicked'");
        target.privacyJingSwitch = Utils.castView(view, R.id.privacy_jing_switch, "field 'privacyJingSwitch'", Switch.class);
        view2131297753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_xing_switch, "field 'privacyXingSwitch' and method 'onViewClicked'");
        target.privacyXingSwitch = Utils.castView(view, R.id.privacy_xing_switch, "field 'privacyXingSwitch'", Switch.class);
        view2131297764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Click-only view with no field; onViewClicked uses it to open the privacy policy page.
        view = Utils.findRequiredView(source, R.id.layout_agreement_or_privacy, "method 'onViewClicked'");
        view2131297162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view and the two below get only a click handler, routed to the same onViewClicked
        // as the switches.
        view = Utils.findRequiredView(source, R.id.privacy_fh_fl, "method 'onViewClicked'");
        view2131297748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_sh_fl, "method 'onViewClicked'");
        view2131297761 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_zs_fl, "method 'onViewClicked'");
        view2131297766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to the views.
        target.privacyFhSwitch = null;
        target.privacyShSwitch = null;
        target.privacyZsSwitch = null;
        target.switchNotShowNearby = null;
        target.privacyRoomYsSwitch = null;
        target.privacyLookYsSwitch = null;
        target.privacyColorRedSwitch = null;
        target.privacyColorOrangeSwitch = null;
        target.privacyColorVioletSwitch = null;
        target.privacyHaiSwitch = null;
        target.privacyJingSwitch = null;
        target.privacyXingSwitch = null;

        // Each listener is removed before its field is nulled, because the field is the only way
        // left to reach that view.
        view2131297749.setOnClickListener(null);
        view2131297749 = null;
        view2131297762.setOnClickListener(null);
        view2131297762 = null;
        view2131297767.setOnClickListener(null);
        view2131297767 = null;
        view2131298180.setOnClickListener(null);
        view2131298180 = null;
        view2131297759.setOnClickListener(null);
        view2131297759 = null;
        view2131297756.setOnClickListener(null);
        view2131297756 = null;
        view2131297743.setOnClickListener(null);
        view2131297743 = null;
        view2131297740.setOnClickListener(null);
        view2131297740 = null;
        view2131297746.setOnClickListener(null);
        view2131297746 = null;
        view2131297751.setOnClickListener(null);
        view2131297751 = null;
        view2131297753.setOnClickListener(null);
        view2131297753 = null;
        view2131297764.setOnClickListener(null);
        view2131297764 = null;
        view2131297162.setOnClickListener(null);
        view2131297162 = null;
        view2131297748.setOnClickListener(null);
        view2131297748 = null;
        view2131297761.setOnClickListener(null);
        view2131297761 = null;
        view2131297766.setOnClickListener(null);
        view2131297766 = null;
    }
}

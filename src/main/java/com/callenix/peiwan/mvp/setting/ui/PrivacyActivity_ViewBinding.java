/*
 * Connects PrivacyActivity to its layout. It finds twelve switches by id under a root view,
 * assigns them to the activity's fields, and attaches a click listener to sixteen views in total,
 * each forwarding to the activity's single onViewClicked handler. Four of those views, the
 * agreement layout and the three fl containers, are bound for clicks only and get no activity
 * field. Every clicked view is cached in a field of this class so unbind can later remove its
 * listener. unbind also nulls the twelve activity fields and may be called only once.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private PrivacyActivity target;

    /**
     * One reference per view that got a listener, including the four with no activity field, so
     * unbind can detach listeners without going through the activity.
     */
    private View viewPrivacyFhSwitch;
    private View viewPrivacyShSwitch;
    private View viewPrivacyZsSwitch;
    private View viewSwitchNearby;
    private View viewPrivacyRoomYsSwitch;
    private View viewPrivacyLookYsSwitch;
    private View viewPrivacyColorRedSwitch;
    private View viewPrivacyColorOrangeSwitch;
    private View viewPrivacyColorVioletSwitch;
    private View viewPrivacyHaiSwitch;
    private View viewPrivacyJingSwitch;
    private View viewPrivacyXingSwitch;
    private View viewLayoutAgreementOrPrivacy;
    private View viewPrivacyFhFl;
    private View viewPrivacyShFl;
    private View viewPrivacyZsFl;

    /**
     * Searches the activity window's decor view. Every bound id must already be in the view tree
     * under it, or construction throws IllegalStateException.
     */
    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each block finds a view, casts it if it backs a field, caches it and sets a debouncing
     * listener. findRequiredView and castView throw IllegalStateException naming the quoted member
     * when an id is missing or the view is not a Switch. A layout change that drops or retypes one
     * of these ids therefore fails here, at bind time, rather than later in the activity.
     */
    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        // The Switch toggles its own checked state when clicked, while the handler flips the
        // matching setFh value and saves it.
        view = Utils.findRequiredView(source, R.id.privacy_fh_switch, "field 'privacyFhSwitch' and method 'onViewClicked'");
        target.privacyFhSwitch = Utils.castView(view, R.id.privacy_fh_switch, "field 'privacyFhSwitch'", Switch.class);
        viewPrivacyFhSwitch = view;
        // These listeners extend DebouncingOnClickListener, whose enabled flag is shared. After
        // one click, any click on any debounced view is dropped until the re-enable posted to the
        // main thread runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view. onViewClicked picks its action from p0.getId(), so one
                // callback serves every view here.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_sh_switch, "field 'privacyShSwitch' and method 'onViewClicked'");
        target.privacyShSwitch = Utils.castView(view, R.id.privacy_sh_switch, "field 'privacyShSwitch'", Switch.class);
        viewPrivacyShSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_zs_switch, "field 'privacyZsSwitch' and method 'onViewClicked'");
        target.privacyZsSwitch = Utils.castView(view, R.id.privacy_zs_switch, "field 'privacyZsSwitch'", Switch.class);
        viewPrivacyZsSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field name switchNotShowNearby differs from the id switch_nearby. The quoted text
        // uses the field name so a failure message points at the activity member.
        view = Utils.findRequiredView(source, R.id.switch_nearby, "field 'switchNotShowNearby' and method 'onViewClicked'");
        target.switchNotShowNearby = Utils.castView(view, R.id.switch_nearby, "field 'switchNotShowNearby'", Switch.class);
        viewSwitchNearby = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_room_ys_switch, "field 'privacyRoomYsSwitch' and method 'onViewClicked'");
        target.privacyRoomYsSwitch = Utils.castView(view, R.id.privacy_room_ys_switch, "field 'privacyRoomYsSwitch'", Switch.class);
        viewPrivacyRoomYsSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_look_ys_switch, "field 'privacyLookYsSwitch' and method 'onViewClicked'");
        target.privacyLookYsSwitch = Utils.castView(view, R.id.privacy_look_ys_switch, "field 'privacyLookYsSwitch'", Switch.class);
        viewPrivacyLookYsSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three color switches correspond to saveInfo types 7 to 9 in the activity.
        view = Utils.findRequiredView(source, R.id.privacy_color_red_switch, "field 'privacyColorRedSwitch' and method 'onViewClicked'");
        target.privacyColorRedSwitch = Utils.castView(view, R.id.privacy_color_red_switch, "field 'privacyColorRedSwitch'", Switch.class);
        viewPrivacyColorRedSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_color_orange_switch, "field 'privacyColorOrangeSwitch' and method 'onViewClicked'");
        target.privacyColorOrangeSwitch = Utils.castView(view, R.id.privacy_color_orange_switch, "field 'privacyColorOrangeSwitch'", Switch.class);
        viewPrivacyColorOrangeSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_color_violet_switch, "field 'privacyColorVioletSwitch' and method 'onViewClicked'");
        target.privacyColorVioletSwitch = Utils.castView(view, R.id.privacy_color_violet_switch, "field 'privacyColorVioletSwitch'", Switch.class);
        viewPrivacyColorVioletSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three remaining switches correspond to saveInfo types 10 to 12.
        view = Utils.findRequiredView(source, R.id.privacy_hai_switch, "field 'privacyHaiSwitch' and method 'onViewClicked'");
        target.privacyHaiSwitch = Utils.castView(view, R.id.privacy_hai_switch, "field 'privacyHaiSwitch'", Switch.class);
        viewPrivacyHaiSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_jing_switch, "field 'privacyJingSwitch' and method 'onViewClicked'");
        target.privacyJingSwitch = Utils.castView(view, R.id.privacy_jing_switch, "field 'privacyJingSwitch'", Switch.class);
        viewPrivacyJingSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_xing_switch, "field 'privacyXingSwitch' and method 'onViewClicked'");
        target.privacyXingSwitch = Utils.castView(view, R.id.privacy_xing_switch, "field 'privacyXingSwitch'", Switch.class);
        viewPrivacyXingSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Click-only binding: through onViewClicked, this layout opens the privacy policy page and
        // has no field in the activity.
        view = Utils.findRequiredView(source, R.id.layout_agreement_or_privacy, "method 'onViewClicked'");
        viewLayoutAgreementOrPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three fl containers are also click-only. onViewClicked has no case for their ids, so
        // their clicks reach the handler without starting any action there.
        view = Utils.findRequiredView(source, R.id.privacy_fh_fl, "method 'onViewClicked'");
        viewPrivacyFhFl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_sh_fl, "method 'onViewClicked'");
        viewPrivacyShFl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_zs_fl, "method 'onViewClicked'");
        viewPrivacyZsFl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local and the field is cleared first, so a second call throws
        // before any view is touched.
        PrivacyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set. After this, activity code that touches these
        // switches must not run.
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

        // Listeners are removed through the views cached here, the only references to the four
        // click-only views, and each cached reference is then dropped.
        viewPrivacyFhSwitch.setOnClickListener(null);
        viewPrivacyFhSwitch = null;
        viewPrivacyShSwitch.setOnClickListener(null);
        viewPrivacyShSwitch = null;
        viewPrivacyZsSwitch.setOnClickListener(null);
        viewPrivacyZsSwitch = null;
        viewSwitchNearby.setOnClickListener(null);
        viewSwitchNearby = null;
        viewPrivacyRoomYsSwitch.setOnClickListener(null);
        viewPrivacyRoomYsSwitch = null;
        viewPrivacyLookYsSwitch.setOnClickListener(null);
        viewPrivacyLookYsSwitch = null;
        viewPrivacyColorRedSwitch.setOnClickListener(null);
        viewPrivacyColorRedSwitch = null;
        viewPrivacyColorOrangeSwitch.setOnClickListener(null);
        viewPrivacyColorOrangeSwitch = null;
        viewPrivacyColorVioletSwitch.setOnClickListener(null);
        viewPrivacyColorVioletSwitch = null;
        viewPrivacyHaiSwitch.setOnClickListener(null);
        viewPrivacyHaiSwitch = null;
        viewPrivacyJingSwitch.setOnClickListener(null);
        viewPrivacyJingSwitch = null;
        viewPrivacyXingSwitch.setOnClickListener(null);
        viewPrivacyXingSwitch = null;
        viewLayoutAgreementOrPrivacy.setOnClickListener(null);
        viewLayoutAgreementOrPrivacy = null;
        viewPrivacyFhFl.setOnClickListener(null);
        viewPrivacyFhFl = null;
        viewPrivacyShFl.setOnClickListener(null);
        viewPrivacyShFl = null;
        viewPrivacyZsFl.setOnClickListener(null);
        viewPrivacyZsFl = null;
    }
}

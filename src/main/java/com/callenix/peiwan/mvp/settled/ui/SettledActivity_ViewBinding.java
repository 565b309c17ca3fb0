/*
 * Looks up the settlement screen's views inside a root view, stores them in SettledActivity's
 * package-visible fields, and wires ten of them to the activity's single onViewClicked(View)
 * callback. The two-argument constructor does all lookup and wiring in one pass. unbind() reverses
 * it by nulling the activity's fields and detaching each listener. The ten View fields exist so
 * unbind() can still reach the clickable views after the typed fields on the activity are cleared.
 * Call unbind() at most once per instance, since a second call throws.
 */
package com.callenix.peiwan.mvp.settled.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SettledActivity_ViewBinding implements Unbinder {
    /**
     * Activity being populated. unbind() sets it to null, and that null is also the marker that
     * the bindings were already cleared.
     */
    private SettledActivity target;

    /**
     * Untyped references to each clickable view, kept alongside the typed activity fields so their
     * listeners can be removed in unbind().
     */
    private View view9a2;
    private View view667;
    private View viewc27;
    private View view5b9;
    private View view662;
    private View viewa90;
    private View view557;
    private View viewc62;
    private View viewd7c;
    private View view998;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set on the window before this runs, or every required lookup fails.
     */
    public SettledActivity_ViewBinding(SettledActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is absent from source, and each cast throws if the
     * view is not the declared widget type. The quoted strings only name the field or method in
     * those error messages.
     */
    public SettledActivity_ViewBinding(final SettledActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
        target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
        // Clickable views are fetched untyped first, so the same instance can be cast into the
        // activity field and also given a listener.
        view9a2 = Utils.findRequiredView(source, R.id.rl_level2, "field 'rlLevel2' and method 'onViewClicked'");
        target.rlLevel2 = Utils.castView(view9a2, R.id.rl_level2, "field 'rlLevel2'", RelativeLayout.class);
        // Every listener forwards the clicked view to the same onViewClicked, which has to tell
        // the ten sources apart by view id. ButterKnife's debouncing listener drops a click that
        // arrives before its shared enable flag is reset on the main thread, so a quick double tap
        // is delivered once.
        view9a2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutGoodAt = Utils.findRequiredViewAsType(source, R.id.layout_good_at, "field 'layoutGoodAt'", LinearLayout.class);
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
        view667 = Utils.findRequiredView(source, R.id.iv_person, "field 'ivPerson' and method 'onViewClicked'");
        target.ivPerson = Utils.castView(view667, R.id.iv_person, "field 'ivPerson'", ImageView.class);
        view667.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewc27 = Utils.findRequiredView(source, R.id.tv_change_person, "field 'tvChangePerson' and method 'onViewClicked'");
        target.tvChangePerson = Utils.castView(viewc27, R.id.tv_change_person, "field 'tvChangePerson'", TextView.class);
        viewc27.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view5b9 = Utils.findRequiredView(source, R.id.iv_authentication, "field 'ivAuthentication' and method 'onViewClicked'");
        target.ivAuthentication = Utils.castView(view5b9, R.id.iv_authentication, "field 'ivAuthentication'", ImageView.class);
        view5b9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view662 = Utils.findRequiredView(source, R.id.tv_change_authentication, "field 'tvChangeAuthentication' and method 'onViewClicked'");
        target.tvChangeAuthentication = Utils.castView(view662, R.id.tv_change_authentication, "field 'tvChangeAuthentication'", TextView.class);
        view662.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewa90 = Utils.findRequiredView(source, R.id.rl_level, "field 'rlLevel' and method 'onViewClicked'");
        target.rlLevel = Utils.castView(viewa90, R.id.rl_level, "field 'rlLevel'", RelativeLayout.class);
        viewa90.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view557 = Utils.findRequiredView(source, R.id.tv_audio, "field 'tvAudio' and method 'onViewClicked'");
        target.tvAudio = Utils.castView(view557, R.id.tv_audio, "field 'tvAudio'", TextView.class);
        view557.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain field with no click handling, like the name, choose, good-at,
        // explanation, level and sex views.
        target.etSelf = Utils.findRequiredViewAsType(source, R.id.et_self, "field 'etSelf'", EditText.class);
        viewc62 = Utils.findRequiredView(source, R.id.tv_clause, "field 'tvClause' and method 'onViewClicked'");
        target.tvClause = Utils.castView(viewc62, R.id.tv_clause, "field 'tvClause'", TextView.class);
        viewc62.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewd7c = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(viewd7c, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewd7c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        view998 = Utils.findRequiredView(source, R.id.iv_shili, "field 'ivShili' and method 'onViewClicked'");
        target.ivShili = Utils.castView(view998, R.id.iv_shili, "field 'ivShili'", ImageView.class);
        view998.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettledActivity target = this.target;
        // Guards against a second unbind(), since this.target is the only state that records
        // whether the bindings were cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding object itself no longer retains the activity.
        this.target = null;

        // Nulling all eighteen view fields lets the view hierarchy be collected even if the
        // activity object outlives it.
        target.tvName = null;
        target.tvName2 = null;
        target.tvChoose = null;
        target.rlLevel2 = null;
        target.layoutGoodAt = null;
        target.tvExplain = null;
        target.ivPerson = null;
        target.tvChangePerson = null;
        target.ivAuthentication = null;
        target.tvChangeAuthentication = null;
        target.rlLevel = null;
        target.tvAudio = null;
        target.etSelf = null;
        target.tvClause = null;
        target.tvSubmit = null;
        target.tvLevel = null;
        target.ivSex = null;
        target.ivShili = null;

        // Each anonymous listener captures target, so a listener left attached would keep the
        // activity reachable through its view.
        view9a2.setOnClickListener(null);
        view9a2 = null;
        view667.setOnClickListener(null);
        view667 = null;
        viewc27.setOnClickListener(null);
        viewc27 = null;
        view5b9.setOnClickListener(null);
        view5b9 = null;
        view662.setOnClickListener(null);
        view662 = null;
        viewa90.setOnClickListener(null);
        viewa90 = null;
        view557.setOnClickListener(null);
        view557 = null;
        viewc62.setOnClickListener(null);
        viewc62 = null;
        viewd7c.setOnClickListener(null);
        viewd7c = null;
        view998.setOnClickListener(null);
        view998 = null;
    }
}

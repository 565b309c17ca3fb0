/*
 * Connects CCLFragment's view fields to the inflated layout and sends taps on the two rule views
 * to its onViewClicked. The constructor looks up each view by id; the required lookups throw if a
 * view is missing or has the wrong type, so the layout must contain all of these ids. The two
 * clickable views are also kept here so unbind can detach their listeners. unbind nulls every
 * bound field and may succeed only once per instance.
 */
package com.callenix.peiwan.mvp.sweet.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.activity.AutoScrollRecyclerView;
import com.callenix.peiwan.widget.activity.SweetheartCatLotteryView;

public class CCLFragment_ViewBinding implements Unbinder {
    private CCLFragment target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View ruleIvView;
    private View ruleLlView;

    public CCLFragment_ViewBinding(final CCLFragment target, View source) {
        this.target = target;

        target.asrv = Utils.findRequiredViewAsType(source, R.id.asrv, "field 'asrv'", AutoScrollRecyclerView.class);
        target.lotteryView = Utils.findRequiredViewAsType(source, R.id.lv_lottery, "field 'lotteryView'", SweetheartCatLotteryView.class);
        target.sweetheartTimeTv = Utils.findRequiredViewAsType(source, R.id.sweetheart_time_tv, "field 'sweetheartTimeTv'", TextView.class);
        target.sweetheartLuckyRv = Utils.findRequiredViewAsType(source, R.id.sweetheart_lucky_rv, "field 'sweetheartLuckyRv'", RecyclerView.class);
        // This view is both a field and a click target, so it is found as a plain View first and
        // then cast.
        View view_rule_iv = Utils.findRequiredView(source, R.id.sweetheart_rule_iv, "field 'sweetheartRuleIv' and method 'onViewClicked'");
        target.sweetheartRuleIv = Utils.castView(view_rule_iv, R.id.sweetheart_rule_iv, "field 'sweetheartRuleIv'", ImageView.class);
        ruleIvView = view_rule_iv;
        // The debouncing listener drops repeated taps that arrive in quick succession before
        // forwarding to onViewClicked.
        view_rule_iv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.luckyManAv = Utils.findRequiredViewAsType(source, R.id.lucky_man_av, "field 'luckyManAv'", ImageView.class);
        target.luckyManName = Utils.findRequiredViewAsType(source, R.id.lucky_man_name, "field 'luckyManName'", TextView.class);
        target.cclMyGoldNumber = Utils.findRequiredViewAsType(source, R.id.ccl_my_gold_number, "field 'cclMyGoldNumber'", TextView.class);
        target.sweetheartLuckyRl = Utils.findRequiredViewAsType(source, R.id.sweetheart_lucky_rl, "field 'sweetheartLuckyRl'", RelativeLayout.class);
        target.sweetheartLuckyKingRl = Utils.findRequiredViewAsType(source, R.id.sweetheart_lucky_king_rl, "field 'sweetheartLuckyKingRl'", RelativeLayout.class);
        target.sweetheartLuckyTobUpLl = Utils.findRequiredViewAsType(source, R.id.sweetheart_lucky_tob_up_ll, "field 'sweetheartLuckyTobUpLl'", LinearLayout.class);
        // The rule row is bound only for clicks and has no field in the fragment.
        View view_rule_ll = Utils.findRequiredView(source, R.id.sweetheart_rule_ll, "method 'onViewClicked'");
        ruleLlView = view_rule_ll;
        view_rule_ll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CCLFragment target = this.target;
        // Throws if the bindings were already cleared, so a second unbind fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so this binder no longer refers to
        // the fragment.
        this.target = null;

        target.asrv = null;
        target.lotteryView = null;
        target.sweetheartTimeTv = null;
        target.sweetheartLuckyRv = null;
        target.sweetheartRuleIv = null;
        target.luckyManAv = null;
        target.luckyManName = null;
        target.cclMyGoldNumber = null;
        target.sweetheartLuckyRl = null;
        target.sweetheartLuckyKingRl = null;
        target.sweetheartLuckyTobUpLl = null;

        // Listeners are removed so the views stop referring to the fragment through the click
        // callbacks.
        ruleIvView.setOnClickListener(null);
        ruleIvView = null;
        ruleLlView.setOnClickListener(null);
        ruleLlView = null;
    }
}

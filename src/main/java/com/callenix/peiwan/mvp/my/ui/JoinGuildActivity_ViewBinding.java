/*
 * Connects JoinGuildActivity's layout to the activity. Fourteen views are stored in its fields,
 * and six clickable views all forward to the single onViewClicked(View), which tells them apart by
 * id. Each clickable view is also kept in a field of this class, so unbind can null the activity's
 * fields and detach all six listeners. unbind may be called only once.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class JoinGuildActivity_ViewBinding implements Unbinder {
    private JoinGuildActivity target;

    /**
     * These six references exist only so unbind can remove listeners from the exact views they
     * were set on.
     */
    private View guildCodeTvClick;
    private View tvRightClick;
    private View profitIvClick;
    private View ivBackClick;
    private View guildRefuseTvClick;
    private View guildSigningTvClick;

    public JoinGuildActivity_ViewBinding(JoinGuildActivity target) {
        // The decor view is the search root, so all ids below must be present in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public JoinGuildActivity_ViewBinding(final JoinGuildActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.guildName = Utils.findRequiredViewAsType(source, R.id.guild_name, "field 'guildName'", TextView.class);
        target.guildId = Utils.findRequiredViewAsType(source, R.id.guild_id, "field 'guildId'", TextView.class);
        target.guildQq = Utils.findRequiredViewAsType(source, R.id.guild_qq, "field 'guildQq'", TextView.class);
        target.guildPhone = Utils.findRequiredViewAsType(source, R.id.guild_phone, "field 'guildPhone'", TextView.class);
        target.guildEt = Utils.findRequiredViewAsType(source, R.id.guild_et, "field 'guildEt'", EditText.class);
        // Bound both as a field (needed by the countdown to change its text) and as a click source
        // for code requests.
        view = Utils.findRequiredView(source, R.id.guild_code_tv, "field 'guildCode_Tv' and method 'onViewClicked'");
        target.guildCode_Tv = Utils.castView(view, R.id.guild_code_tv, "field 'guildCode_Tv'", TextView.class);
        guildCodeTvClick = view;
        // Passes the clicked view through, so onViewClicked's switch on getId picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Kept as a field because getJoinGuildInfoSuccess toggles its visibility.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.signingLl = Utils.findRequiredViewAsType(source, R.id.signing_ll, "field 'signingLl'", LinearLayout.class);
        // Also a field, since its visibility depends on whether the user has joined.
        view = Utils.findRequiredView(source, R.id.profit_iv, "field 'profitIv' and method 'onViewClicked'");
        target.profitIv = Utils.castView(view, R.id.profit_iv, "field 'profitIv'", ImageView.class);
        profitIvClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound even though no click is attached; a missing id still throws during binding.
        target.giftProfitLl = Utils.findRequiredViewAsType(source, R.id.gift_profit_ll, "field 'giftProfitLl'", LinearLayout.class);
        target.signingConditionLl = Utils.findRequiredViewAsType(source, R.id.signing_condition_ll, "field 'signingConditionLl'", LinearLayout.class);
        target.profitTv = Utils.findRequiredViewAsType(source, R.id.profit_tv, "field 'profitTv'", TextView.class);
        target.orderProfitLl = Utils.findRequiredViewAsType(source, R.id.order_profit_ll, "field 'orderProfitLl'", LinearLayout.class);
        // Back, refuse and sign are bound only for clicks, so no activity field holds them and
        // unbind has none to clear.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.guild_refuse_tv, "method 'onViewClicked'");
        guildRefuseTvClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.guild_signing_tv, "method 'onViewClicked'");
        guildSigningTvClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        JoinGuildActivity target = this.target;
        // Guards against double unbind; target is nulled first so the check trips on any later
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.guildName = null;
        target.guildId = null;
        target.guildQq = null;
        target.guildPhone = null;
        target.guildEt = null;
        target.guildCode_Tv = null;
        target.tvRight = null;
        target.signingLl = null;
        target.profitIv = null;
        target.giftProfitLl = null;
        target.signingConditionLl = null;
        target.profitTv = null;
        target.orderProfitLl = null;

        // Each listener is removed before its reference is dropped; skipping one would leave a
        // view holding the activity through its listener.
        guildCodeTvClick.setOnClickListener(null);
        guildCodeTvClick = null;
        tvRightClick.setOnClickListener(null);
        tvRightClick = null;
        profitIvClick.setOnClickListener(null);
        profitIvClick = null;
        ivBackClick.setOnClickListener(null);
        ivBackClick = null;
        guildRefuseTvClick.setOnClickListener(null);
        guildRefuseTvClick = null;
        guildSigningTvClick.setOnClickListener(null);
        guildSigningTvClick = null;
    }
}

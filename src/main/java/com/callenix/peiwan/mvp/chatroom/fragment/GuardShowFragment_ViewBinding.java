/*
 * Binds GuardShowFragment's view fields to the inflated layout and sends clicks on the price view
 * to clickPrice. The constructor looks up each required id in source and casts it, failing if a
 * view is missing or has the wrong type. unbind reverses this by clearing the fields and the click
 * listener, and it may be called only once.
 */
package com.callenix.peiwan.mvp.chatroom.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.widget.GuardItemView;

import de.hdodenhof.circleimageview.CircleImageView;

public class GuardShowFragment_ViewBinding implements Unbinder {
    private GuardShowFragment target;

    /**
     * Kept so that unbind can remove the click listener after the fragment's fields are cleared.
     */
    private View clickPriceView;

    public GuardShowFragment_ViewBinding(final GuardShowFragment target, View source) {
        this.target = target;

        View view;
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.guardSeat = Utils.findRequiredViewAsType(source, R.id.guard_seat, "field 'guardSeat'", GuardItemView.class);
        target.guardMedal = Utils.findRequiredViewAsType(source, R.id.guard_medal, "field 'guardMedal'", GuardItemView.class);
        // One lookup serves both the tvPrice field and the click binding, which is why the error
        // description names both.
        view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'clickPrice'");
        target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
        clickPriceView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, in addition to
        // the NoDoubleClickListener check inside clickPrice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPrice(v);
            }
        });
        target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
    }

    @Override
    public void unbind() {
        GuardShowFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civAvatar = null;
        target.tvTips = null;
        target.guardSeat = null;
        target.guardMedal = null;
        target.tvPrice = null;
        target.tvSurplus = null;

        clickPriceView.setOnClickListener(null);
        clickPriceView = null;
    }
}

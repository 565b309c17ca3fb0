/*
 * Binds VipUidRecordDialog's close view and record list by id, and a click on the close view calls
 * onViewClicked. unbind clears both fields and removes the listener. It throws if the bindings
 * were already cleared.
 */
package com.callenix.peiwan.mvp.sweet.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class VipUidRecordDialog_ViewBinding implements Unbinder {
    private VipUidRecordDialog target;

    private View view7f090500;

    @UiThread
    public VipUidRecordDialog_ViewBinding(final VipUidRecordDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.my_prize_record_close, "field 'myPrizeRecordClose' and method 'onViewClicked'");
        target.myPrizeRecordClose = Utils.castView(view, R.id.my_prize_record_close, "field 'myPrizeRecordClose'", TextView.class);
        // Held here so unbind can detach the click listener.
        view7f090500 = view;
        // Debounced, so a rapid second tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        // Throws when the layout lacks the view or it is not a RecyclerView.
        target.myPrizeRecordRv = Utils.findRequiredViewAsType(source, R.id.my_prize_record_rv, "field 'myPrizeRecordRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipUidRecordDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails at the check above.
        this.target = null;

        target.myPrizeRecordClose = null;
        target.myPrizeRecordRv = null;

        view7f090500.setOnClickListener(null);
        view7f090500 = null;
    }
}

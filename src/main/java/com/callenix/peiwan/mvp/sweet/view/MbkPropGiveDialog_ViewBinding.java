/*
 * Connects MbkPropGiveDialog to its layout by looking up four views by id into the dialog's
 * fields. Clicks on the close and commit views go to onViewClicked with the clicked view, which
 * switches on its id. Both click views are kept here so unbind can remove their listeners. unbind
 * clears the dialog's fields and the listeners once; a second call throws.
 */
package com.callenix.peiwan.mvp.sweet.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.PowerfulEditText;

public class MbkPropGiveDialog_ViewBinding implements Unbinder {
    private MbkPropGiveDialog target;

    private View view7f090500;
    private View view7f090501;

    @UiThread
    public MbkPropGiveDialog_ViewBinding(final MbkPropGiveDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no such view; the text names the field and method for that
        // error.
        view = Utils.findRequiredView(source, R.id.my_prize_record_close, "field 'myPrizeRecordClose' and method 'onViewClicked'");
        target.myPrizeRecordClose = Utils.castView(view, R.id.my_prize_record_close, "field 'myPrizeRecordClose'", ImageView.class);
        view7f090500 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_prize_record_commit, "field 'myPrizeRecordCommit' and method 'onViewClicked'");
        target.myPrizeRecordCommit = Utils.castView(view, R.id.my_prize_record_commit, "field 'myPrizeRecordCommit'", TextView.class);
        view7f090501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", PowerfulEditText.class);
        target.propGiveName = Utils.findRequiredViewAsType(source, R.id.prop_give_name, "field 'propGiveName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MbkPropGiveDialog target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myPrizeRecordClose = null;
        target.myPrizeRecordCommit = null;
        target.etSearch = null;
        target.propGiveName = null;

        // Listeners are removed so the views no longer call into the dialog.
        view7f090500.setOnClickListener(null);
        view7f090500 = null;
        view7f090501.setOnClickListener(null);
        view7f090501 = null;
    }
}

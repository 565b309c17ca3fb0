/*
 * Connects PWDynamicFragment's view fields to views found in its inflated layout and routes
 * debounced taps on the back-to-top image to onViewClicked. unbind clears both view fields and
 * detaches the click listener. A second unbind throws because the target reference is already
 * gone.
 */
package com.callenix.peiwan.mvp.peiwan.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class PWDynamicFragment_ViewBinding implements Unbinder {
    private PWDynamicFragment target;

    private View backTobIvView;

    public PWDynamicFragment_ViewBinding(final PWDynamicFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        // The same view backs both the backTobIv field and the click handler, so it is kept
        // separately to detach its listener later.
        view = Utils.findRequiredView(source, R.id.back_tob_iv, "field 'backTobIv' and method 'onViewClicked'");
        target.backTobIv = Utils.castView(view, R.id.back_tob_iv, "field 'backTobIv'", ImageView.class);
        backTobIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        final PWDynamicFragment target = this.target;
        // A null target means unbind already ran, and calling it twice is treated as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.backTobIv = null;

        backTobIvView.setOnClickListener(null);
        backTobIvView = null;

    }
}

/*
 * Finds the fragment's recycler view and swipe-refresh container by id in the given view tree and
 * stores them on PWChildFragment; unbind nulls both.
 */
package com.callenix.peiwan.mvp.order.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class PWChildFragment_ViewBinding implements Unbinder {
    private PWChildFragment target;

    public PWChildFragment_ViewBinding(PWChildFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PWChildFragment target = this.target;
        // Clearing the target first makes a repeated unbind throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeContainer = null;
    }
}

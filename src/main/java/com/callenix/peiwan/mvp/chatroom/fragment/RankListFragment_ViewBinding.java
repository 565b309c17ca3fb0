/*
 * Links RankListFragment's rvList and stl fields to the views with ids rv_list and stl inside the
 * given root, and fails if either view is absent or of another type. unbind nulls both fields and
 * the stored target, and a second call throws IllegalStateException.
 */
package com.callenix.peiwan.mvp.chatroom.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.flyco.tablayout.SegmentTabLayout;

public class RankListFragment_ViewBinding implements Unbinder {
    private RankListFragment target;

    public RankListFragment_ViewBinding(RankListFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
    }

    @Override
    public void unbind() {
        RankListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.stl = null;
    }
}

/*
 * Binds BossChildFragment's recycler_view and swipe_container to its fields through ButterKnife
 * and clears them again on unbind.
 */
package com.callenix.peiwan.mvp.order.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class BossChildFragment_ViewBinding implements Unbinder {
  private BossChildFragment target;

  public BossChildFragment_ViewBinding(BossChildFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing from the layout or has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BossChildFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeContainer = null;
  }
}

/*
 * Binds the fragment's recyclerView and swipeContainer fields to the views with ids recycler_view
 * and swipe_container in the given root, and unbind sets them back to null. findRequiredViewAsType
 * fails if either view is missing or of another type.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class DynamicRecommendFragment_ViewBinding implements Unbinder {
  private DynamicRecommendFragment target;

  public DynamicRecommendFragment_ViewBinding(DynamicRecommendFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DynamicRecommendFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeContainer = null;
  }
}

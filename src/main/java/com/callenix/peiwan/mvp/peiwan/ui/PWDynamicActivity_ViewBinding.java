/*
 * Wires PWDynamicActivity's recycler list and swipe-refresh container to their layout views, and
 * later clears them. The constructors look both views up, and unbind() nulls them again, only once
 * per binding.
 */
package com.callenix.peiwan.mvp.peiwan.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class PWDynamicActivity_ViewBinding implements Unbinder {
  private PWDynamicActivity target;

  public PWDynamicActivity_ViewBinding(PWDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PWDynamicActivity_ViewBinding(PWDynamicActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PWDynamicActivity target = this.target;
    // The target is copied to a local before the field is nulled, so a second unbind() fails here
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeContainer = null;
  }
}

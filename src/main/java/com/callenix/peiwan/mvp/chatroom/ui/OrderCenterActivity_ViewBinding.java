/*
 * Binds OrderCenterActivity's recyclerView and swipeContainer fields to the views with ids
 * recycler_view and swipe_container, using ButterKnife's Utils, which fails if a view is missing
 * or of the wrong type. The one-argument constructor searches the activity's window decor view;
 * unbind clears both fields.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class OrderCenterActivity_ViewBinding implements Unbinder {
  private OrderCenterActivity target;

  public OrderCenterActivity_ViewBinding(OrderCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderCenterActivity_ViewBinding(OrderCenterActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderCenterActivity target = this.target;
    // Binding may be released once; a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeContainer = null;
  }
}

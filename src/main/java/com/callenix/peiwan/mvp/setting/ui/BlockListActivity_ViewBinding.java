/*
 * Connects BlockListActivity's recyclerView field to the view with id recycler_view, searched from
 * the decor view or a given root, and nulls it on unbind. initData uses the field, so binding must
 * happen first.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class BlockListActivity_ViewBinding implements Unbinder {
  private BlockListActivity target;

  @UiThread
  public BlockListActivity_ViewBinding(BlockListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockListActivity_ViewBinding(BlockListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockListActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

/*
 * Binds the activity's RecyclerView field from its layout and clears it on unbind. The
 * one-argument constructor looks views up under the window's decor view. Because unbind nulls the
 * target reference first, a second unbind call throws IllegalStateException.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class GiftExplainActivity_ViewBinding implements Unbinder {
  private GiftExplainActivity target;

  public GiftExplainActivity_ViewBinding(GiftExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiftExplainActivity_ViewBinding(GiftExplainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if recycle_view is missing or is not a RecyclerView, and the
    // message names the field.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GiftExplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}

/*
 * Binds the RecyclerView with id recycle_view into SetBgMapActivity.recycleView, searching from
 * the activity's decor view when no root is given. unbind clears the field.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SetBgMapActivity_ViewBinding implements Unbinder {
  private SetBgMapActivity target;

  @UiThread
  public SetBgMapActivity_ViewBinding(SetBgMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetBgMapActivity_ViewBinding(SetBgMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or if the view is not a
    // RecyclerView.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetBgMapActivity target = this.target;
    // Because target is nulled after this check, unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}

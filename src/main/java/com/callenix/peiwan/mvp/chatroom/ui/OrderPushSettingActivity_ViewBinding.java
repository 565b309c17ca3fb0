/*
 * Binds OrderPushSettingActivity's recycleView, swMute and swAll fields to the views with ids
 * recycle_view, sw_mute and sw_all, using ButterKnife's Utils, which fails if a view is missing or
 * of the wrong type. The one-argument constructor uses the activity's window decor view as the
 * search root.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class OrderPushSettingActivity_ViewBinding implements Unbinder {
  private OrderPushSettingActivity target;

  public OrderPushSettingActivity_ViewBinding(OrderPushSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderPushSettingActivity_ViewBinding(OrderPushSettingActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swMute = Utils.findRequiredViewAsType(source, R.id.sw_mute, "field 'swMute'", Switch.class);
    target.swAll = Utils.findRequiredViewAsType(source, R.id.sw_all, "field 'swAll'", Switch.class);
  }

  @Override
  public void unbind() {
    OrderPushSettingActivity target = this.target;
    // Fails on a second call, since the first call sets target to null before clearing the three
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swMute = null;
    target.swAll = null;
  }
}

/*
 * Binds the activity's swAll and recycleView fields to views found by ID and sets them back to
 * null on unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set.
 */
package com.callenix.peiwan.mvp.message.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class RobOrderSettingActivity_ViewBinding implements Unbinder {
  private RobOrderSettingActivity target;

  @UiThread
  public RobOrderSettingActivity_ViewBinding(RobOrderSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobOrderSettingActivity_ViewBinding(RobOrderSettingActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the layout lacks the ID or the view there has
    // another type.
    target.swAll = Utils.findRequiredViewAsType(source, R.id.sw_all, "field 'swAll'", Switch.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobOrderSettingActivity target = this.target;
    // unbind works only once. After target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swAll = null;
    target.recycleView = null;
  }
}

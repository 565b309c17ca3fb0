/*
 * Binds the RecyclerView with id sethost_rcy into SettingHostActivity.sethostRcy, using the
 * activity's decor view as the search root when none is passed. unbind clears the field.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SettingHostActivity_ViewBinding implements Unbinder {
  private SettingHostActivity target;

  @UiThread
  public SettingHostActivity_ViewBinding(SettingHostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingHostActivity_ViewBinding(SettingHostActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or if the view is not a
    // RecyclerView.
    target.sethostRcy = Utils.findRequiredViewAsType(source, R.id.sethost_rcy, "field 'sethostRcy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingHostActivity target = this.target;
    // Because target is nulled after this check, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sethostRcy = null;
  }
}

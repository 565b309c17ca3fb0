/*
 * Connects the activity's recycler_view widget to its recyclerView field and clears it again on
 * unbind. The one-argument constructor looks the view up in the activity's decor view. unbind may
 * run only once, because a second call finds target null and throws.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class ServiceManageActivity_ViewBinding implements Unbinder {
  private ServiceManageActivity target;

  @UiThread
  public ServiceManageActivity_ViewBinding(ServiceManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceManageActivity_ViewBinding(ServiceManageActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat call fail at the check above.
    this.target = null;

    target.recyclerView = null;
  }
}

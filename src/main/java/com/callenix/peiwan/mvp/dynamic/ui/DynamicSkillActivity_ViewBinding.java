/*
 * Binds the recyclerView RecyclerView of a DynamicSkillActivity, failing if that id is not found,
 * and clears it on unbind.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class DynamicSkillActivity_ViewBinding implements Unbinder {
  private DynamicSkillActivity target;

  /**
   * For an activity the lookup root is the window's decor view, so binding has to happen after the
   * content view is set.
   */
  @UiThread
  public DynamicSkillActivity_ViewBinding(DynamicSkillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicSkillActivity_ViewBinding(DynamicSkillActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * A second unbind throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    DynamicSkillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

/*
 * View binding for ConstellationActivity: looks up its RecyclerView by id in the given root view
 * and clears the field again on unbind.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class ConstellationActivity_ViewBinding implements Unbinder {
  private ConstellationActivity target;

  @UiThread
  public ConstellationActivity_ViewBinding(ConstellationActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstellationActivity_ViewBinding(ConstellationActivity target, View source) {
    this.target = target;

    target.constellationRv = Utils.findRequiredViewAsType(source, R.id.constellation_rv, "field 'constellationRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConstellationActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constellationRv = null;
  }
}

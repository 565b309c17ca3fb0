/*
 * Connects ChooseGameActivity's three view fields to the views with matching ids, and unbind sets
 * them back to null. The one-argument constructor searches the activity's window decor view. Each
 * lookup fails at binding time if a view is missing or has the wrong type, so the layout must
 * contain all three ids.
 */
package com.callenix.peiwan.mvp.settled.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.AutoPollRecyclerView;

public class ChooseGameActivity_ViewBinding implements Unbinder {
  private ChooseGameActivity target;

  @UiThread
  public ChooseGameActivity_ViewBinding(ChooseGameActivity target) {
    // The whole window is the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGameActivity_ViewBinding(ChooseGameActivity target, View source) {
    this.target = target;

    target.bannerMakeMoney = Utils.findRequiredViewAsType(source, R.id.banner_make_money, "field 'bannerMakeMoney'", AutoPollRecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'recyclerView'", RecyclerView.class);
    target.rvAmuse = Utils.findRequiredViewAsType(source, R.id.rv_amuse, "field 'rvAmuse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGameActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerMakeMoney = null;
    target.recyclerView = null;
    target.rvAmuse = null;
  }
}

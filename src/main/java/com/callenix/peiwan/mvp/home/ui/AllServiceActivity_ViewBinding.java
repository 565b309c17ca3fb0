package com.callenix.peiwan.mvp.home.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class AllServiceActivity_ViewBinding implements Unbinder {
  private AllServiceActivity target;

  @UiThread
  public AllServiceActivity_ViewBinding(AllServiceActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllServiceActivity_ViewBinding(AllServiceActivity target, View source) {
    this.target = target;

    target.recyclerGame = Utils.findRequiredViewAsType(source, R.id.recycler_game, "field 'recyclerGame'", RecyclerView.class);
    target.recyclerPlay = Utils.findRequiredViewAsType(source, R.id.recycler_play, "field 'recyclerPlay'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllServiceActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerGame = null;
    target.recyclerPlay = null;
  }
}

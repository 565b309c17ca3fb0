/*
 * Assigns the RecyclerView and the empty-state image of WhoWatchMeActivity from the layout and
 * clears both fields on unbind(), which may run only once.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class WhoWatchMeActivity_ViewBinding implements Unbinder {
  private WhoWatchMeActivity target;

  public WhoWatchMeActivity_ViewBinding(WhoWatchMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WhoWatchMeActivity_ViewBinding(WhoWatchMeActivity target, View source) {
    this.target = target;

    target.watchRv = Utils.findRequiredViewAsType(source, R.id.watch_rv, "field 'watchRv'", RecyclerView.class);
    // The field emptyIv is bound to the view with id empty; the lookup throws if that view is
    // missing or is not an ImageView.
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    WhoWatchMeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.watchRv = null;
    target.emptyIv = null;
  }
}

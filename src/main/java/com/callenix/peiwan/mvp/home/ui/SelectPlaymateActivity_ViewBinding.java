/*
 * Looks up the activity's three views by id in a root view and assigns them to its fields, failing
 * with a message naming the field if a view is missing or of the wrong type. unbind nulls those
 * fields and may run only once.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

/**
 * @aboutContent: 选择陪玩（邀约接单页面）
 */
public class SelectPlaymateActivity_ViewBinding implements Unbinder {
  private SelectPlaymateActivity target;

  @UiThread
  public SelectPlaymateActivity_ViewBinding(SelectPlaymateActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPlaymateActivity_ViewBinding(SelectPlaymateActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", SwipeRefreshLayout.class);
    target.selectPlaymateTime = Utils.findRequiredViewAsType(source, R.id.select_playmate_time, "field 'selectPlaymateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPlaymateActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sl = null;
    target.selectPlaymateTime = null;
  }
}

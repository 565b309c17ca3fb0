/*
 * Fills the activity's recycler view and swipe refresh layout from a view tree, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the other
 * searches the view it is given. Each lookup throws if its view id is missing or the view has
 * another type.
 */
package com.callenix.peiwan.mvp.message.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class FlashOrderMessageActivity_ViewBinding implements Unbinder {
  private FlashOrderMessageActivity target;

  @UiThread
  public FlashOrderMessageActivity_ViewBinding(FlashOrderMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlashOrderMessageActivity_ViewBinding(FlashOrderMessageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FlashOrderMessageActivity target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sl = null;
  }
}

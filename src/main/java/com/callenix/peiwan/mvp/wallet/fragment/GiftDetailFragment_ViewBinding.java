/*
 * ButterKnife binding that, when constructed, looks up the gift record RecyclerView in the
 * inflated layout and stores it on the fragment, and on unbind clears that reference.
 */
package com.callenix.peiwan.mvp.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

/** Binds the gift record list. */
public class GiftDetailFragment_ViewBinding implements Unbinder {
  private GiftDetailFragment target;

  @UiThread
  public GiftDetailFragment_ViewBinding(GiftDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if recycler_view is absent or not a RecyclerView, naming the
    // field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDetailFragment target = this.target;
    // A second unbind fails here, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

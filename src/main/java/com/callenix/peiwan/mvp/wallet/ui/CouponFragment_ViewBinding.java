/*
 * Stores the coupon list's RecyclerView, found by the id recycler, in the fragment's recyclerView
 * field and clears it again on unbind, following ButterKnife's binding pattern.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

/** Binds the coupon list. */
public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  @UiThread
  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes any later unbind throw, and clearing recyclerView
    // stops the fragment from holding the view after unbind.
    this.target = null;

    target.recyclerView = null;
  }
}

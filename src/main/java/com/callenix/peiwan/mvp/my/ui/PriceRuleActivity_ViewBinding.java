/*
 * Binds PriceRuleActivity's one RecyclerView field to its layout and clears it on unbind(). The
 * lookup throws if the view is missing, and a second unbind() throws as well.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class PriceRuleActivity_ViewBinding implements Unbinder {
  private PriceRuleActivity target;

  @UiThread
  public PriceRuleActivity_ViewBinding(PriceRuleActivity target) {
    // The lookup starts from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceRuleActivity_ViewBinding(PriceRuleActivity target, View source) {
    this.target = target;

    target.priceRuleRl = Utils.findRequiredViewAsType(source, R.id.price_rule_rl, "field 'priceRuleRl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceRuleRl = null;
  }
}

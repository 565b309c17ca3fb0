/*
 * Binds the four detail text views of InviteOrderDetailsActivity from its layout into the
 * activity's fields, and unbind clears them again.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class InviteOrderDetailsActivity_ViewBinding implements Unbinder {
  private InviteOrderDetailsActivity target;

  public InviteOrderDetailsActivity_ViewBinding(InviteOrderDetailsActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public InviteOrderDetailsActivity_ViewBinding(InviteOrderDetailsActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a non-TextView throws while binding.
    target.orderDetailsNickname = Utils.findRequiredViewAsType(source, R.id.order_details_nickname, "field 'orderDetailsNickname'", TextView.class);
    target.orderDetailsTime = Utils.findRequiredViewAsType(source, R.id.order_details_time, "field 'orderDetailsTime'", TextView.class);
    target.orderDetailsAsk = Utils.findRequiredViewAsType(source, R.id.order_details_ask, "field 'orderDetailsAsk'", TextView.class);
    target.orderDetailsGame = Utils.findRequiredViewAsType(source, R.id.order_details_game, "field 'orderDetailsGame'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteOrderDetailsActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDetailsNickname = null;
    target.orderDetailsTime = null;
    target.orderDetailsAsk = null;
    target.orderDetailsGame = null;
  }
}

/*
 * Connects the coupon screen's check image view to the activity's ivCheck field and later clears
 * it. The one-argument constructor searches the window's decor view, and a missing or wrongly
 * typed view fails at once inside findRequiredViewAsType. unbind may run at most once, since it
 * nulls the stored target.
 */
package com.callenix.peiwan.mvp.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

/** Binds the order complete coupon check button. */
public class OrderCompleteCouponActivity_ViewBinding implements Unbinder {
  private OrderCompleteCouponActivity target;

  @UiThread
  public OrderCompleteCouponActivity_ViewBinding(OrderCompleteCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCompleteCouponActivity_ViewBinding(OrderCompleteCouponActivity target, View source) {
    this.target = target;

    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCompleteCouponActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
  }
}

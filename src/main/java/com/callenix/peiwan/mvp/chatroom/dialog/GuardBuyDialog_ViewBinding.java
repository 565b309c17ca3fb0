/*
 * Attaches the guard purchase dialog's tab indicator, pager and buy panel from a given root view
 * to the dialog's fields, and clears them again on unbind.
 */
package com.callenix.peiwan.mvp.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

/** Binds the guard purchase dialog tabs, pager and panel. */
public class GuardBuyDialog_ViewBinding implements Unbinder {
  private GuardBuyDialog target;

  @UiThread
  public GuardBuyDialog_ViewBinding(GuardBuyDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_guard, "field 'indicatorView'", FixedIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_guard, "field 'viewPager'", SViewPager.class);
    target.layoutBuy = Utils.findRequiredViewAsType(source, R.id.layout_guard_buy, "field 'layoutBuy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardBuyDialog target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.viewPager = null;
    target.layoutBuy = null;
  }
}

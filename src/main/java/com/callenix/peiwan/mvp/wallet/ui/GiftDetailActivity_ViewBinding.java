/*
 * Binds GiftDetailActivity's tab indicator and view pager fields, sends ib_back clicks to
 * clickBack, and keeps that button so unbind can remove its listener.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class GiftDetailActivity_ViewBinding implements Unbinder {
  private GiftDetailActivity target;

  private View view7f090294;

  public GiftDetailActivity_ViewBinding(GiftDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiftDetailActivity_ViewBinding(final GiftDetailActivity target, View source) {
    this.target = target;

    View view;
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_gift_detail, "field 'indicatorView'", FixedIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.svp_gift_detail, "field 'viewPager'", SViewPager.class);
    // ib_back is looked up only for its click; the activity has no field for it. The debouncing
    // listener drops a repeat click that arrives before it re-enables.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'clickBack'");
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    GiftDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.viewPager = null;

    view7f090294.setOnClickListener(null);
    view7f090294 = null;
  }
}

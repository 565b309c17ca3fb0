/*
 * Binds MyGiftActivity's views through ButterKnife: the constructor looks up each required view in
 * the source, stores it in the activity's fields and puts a debounced click listener on
 * tv_exchange that calls onViewClicked. unbind clears those fields and the listener, and works
 * only once.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class MyGiftActivity_ViewBinding implements Unbinder {
  private MyGiftActivity target;

  private View tvExchangeView;

  @UiThread
  public MyGiftActivity_ViewBinding(MyGiftActivity target) {
    // With no source given, the activity's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGiftActivity_ViewBinding(final MyGiftActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    // The view is kept so that unbind can remove its click listener.
    tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.vpMyGift = Utils.findRequiredViewAsType(source, R.id.vp_my_gift, "field 'vpMyGift'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", FixedIndicatorView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGiftActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExchange = null;
    target.vpMyGift = null;
    target.indicatorView = null;
    target.ivBack = null;
    target.tvRight = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
  }
}

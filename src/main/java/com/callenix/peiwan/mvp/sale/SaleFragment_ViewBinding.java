/*
 * Connects SaleFragment's annotated fields and click handler to views found under a given root
 * view, and undoes that on unbind. The constructor looks up recycler_view, swipe_container and
 * iv_ad, each one required, and routes iv_ad clicks to onViewClicked. unbind may run once; a
 * second call throws.
 */
package com.callenix.peiwan.mvp.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SaleFragment_ViewBinding implements Unbinder {
  private SaleFragment target;

  private View viewIvAd;

  @UiThread
  public SaleFragment_ViewBinding(final SaleFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ad, "method 'onViewClicked'");
    viewIvAd = view;
    // The debouncing listener drops a click that follows another too quickly, so onViewClicked
    // does not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the views is what makes a second unbind hit the exception
    // above.
    this.target = null;

    target.recyclerView = null;
    target.swipeContainer = null;

    viewIvAd.setOnClickListener(null);
    viewIvAd = null;
  }
}

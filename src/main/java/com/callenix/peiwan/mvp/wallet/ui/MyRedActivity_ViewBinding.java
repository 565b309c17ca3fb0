/*
 * Binds MyRedActivity's views through ButterKnife. It fills etKey, tvExchange and recyclerView
 * from the source view and puts a debounced click listener on tv_exchange that calls
 * onViewClicked. unbind clears those fields and the listener, and throws if it is called a second
 * time.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class MyRedActivity_ViewBinding implements Unbinder {
  private MyRedActivity target;

  private View tvExchangeView;

  @UiThread
  public MyRedActivity_ViewBinding(MyRedActivity target) {
    // Uses the activity's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRedActivity_ViewBinding(final MyRedActivity target, View source) {
    this.target = target;

    View view;
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    // tv_exchange is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    // Kept so unbind can detach the listener attached just below.
    tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRedActivity target = this.target;
    // Nulling target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKey = null;
    target.tvExchange = null;
    target.recyclerView = null;

    // Removes the listener, which holds the activity through the captured target.
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
  }
}

/*
 * Finds the lottery dialog's views by id and assigns them to its package-visible fields. It wires
 * the three count buttons to clickOne, clickTen and clickThirty through debounced click listeners.
 * Each required lookup throws if a view is missing or has the wrong type, and the message names
 * the field. unbind clears every field and listener, and it may run only once.
 */
package com.callenix.peiwan.mvp.chatroom.gift.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.view.LotteryView;

public class LotteryDialog_ViewBinding implements Unbinder {
  private LotteryDialog target;

  /**
   * Keeps the clickable views here so unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View oneView;
  private View tenView;
  private View thirtyView;

  @UiThread
  public LotteryDialog_ViewBinding(final LotteryDialog target, View source) {
    this.target = target;

    target.lotteryView = Utils.findRequiredViewAsType(source, R.id.lv_lottery, "field 'lotteryView'", LotteryView.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.ibRecharge = Utils.findRequiredViewAsType(source, R.id.ib_recharge, "field 'ibRecharge'", ImageButton.class);
    View view;
    // Uses one lookup both to fill the field and to attach the click handler, so the view bound by
    // id is the one that receives clicks.
    view = Utils.findRequiredView(source, R.id.ib_one, "field 'ibOne' and method 'clickOne'");
    target.ibOne = Utils.castView(view, R.id.ib_one, "field 'ibOne'", ImageButton.class);
    oneView = view;
    // The debouncing listener ignores a second click that arrives before the first one has
    // finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_ten, "field 'ibTen' and method 'clickTen'");
    target.ibTen = Utils.castView(view, R.id.ib_ten, "field 'ibTen'", ImageButton.class);
    tenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTen();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_thirty, "field 'ibThirty' and method 'clickThirty'");
    target.ibThirty = Utils.castView(view, R.id.ib_thirty, "field 'ibThirty'", ImageButton.class);
    thirtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThirty();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryDialog target = this.target;
    // A null target marks the binding as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lotteryView = null;
    target.ibClose = null;
    target.tvBalance = null;
    target.ibRecharge = null;
    target.ibOne = null;
    target.ibTen = null;
    target.ibThirty = null;

    // Removing the listeners stops these views from calling back into the cleared dialog.
    oneView.setOnClickListener(null);
    oneView = null;
    tenView.setOnClickListener(null);
    tenView = null;
    thirtyView.setOnClickListener(null);
    thirtyView = null;
  }
}

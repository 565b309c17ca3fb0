/*
 * Connects OrderProgressAdapter's annotated fields and click methods to the views inside a given
 * root view for ButterKnife, and later releases them. The constructor looks up each view by id,
 * requiring it to exist and to have the declared type. It also wires the appeal and complete
 * buttons to clickAppeal and clickComplete. unbind undoes all of this and may run only once.
 */
package com.callenix.peiwan.mvp.chatsocket.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatsocket.widget.OrderProgressView;

public class OrderProgressAdapter_ViewBinding implements Unbinder {
  private OrderProgressAdapter target;

  /**
   * Kept only so unbind can remove the click listeners set on the two buttons.
   */
  private View viewBtAppeal;

  private View viewBtComplete;

  public OrderProgressAdapter_ViewBinding(final OrderProgressAdapter target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_appeal, "field 'btAppeal' and method 'clickAppeal'");
    target.btAppeal = Utils.castView(view, R.id.bt_appeal, "field 'btAppeal'", Button.class);
    viewBtAppeal = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // with the previous one, which limits repeated order actions from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAppeal();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_complete, "field 'btComplete' and method 'clickComplete'");
    target.btComplete = Utils.castView(view, R.id.bt_complete, "field 'btComplete'", Button.class);
    viewBtComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComplete();
      }
    });
    target.btRefund = Utils.findRequiredViewAsType(source, R.id.bt_refund, "field 'btRefund'", Button.class);
    target.orderProgressView = Utils.findRequiredViewAsType(source, R.id.order_progress_view, "field 'orderProgressView'", OrderProgressView.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tvWait'", TextView.class);
    target.tvOngoing = Utils.findRequiredViewAsType(source, R.id.tv_ongoing, "field 'tvOngoing'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderProgressAdapter target = this.target;
    // A second unbind throws instead of quietly doing nothing, because the first call clears the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvNum = null;
    target.btAppeal = null;
    target.btComplete = null;
    target.btRefund = null;
    target.orderProgressView = null;
    target.tvWait = null;
    target.tvOngoing = null;
    target.tvComplete = null;

    // Removing the listeners drops their references to the adapter, so the buttons no longer call
    // into it after unbinding.
    viewBtAppeal.setOnClickListener(null);
    viewBtAppeal = null;
    viewBtComplete.setOnClickListener(null);
    viewBtComplete = null;
  }
}

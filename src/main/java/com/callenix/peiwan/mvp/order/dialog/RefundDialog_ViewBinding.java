/*
 * Binds RefundDialog's reason text, container and refuse button under a root view passed in, and
 * sends the refuse and agree buttons' clicks to clickRefuse and clickAgree. Only the two-argument
 * constructor exists, so the dialog must supply the view it inflated. unbind nulls the fields,
 * removes both listeners and throws if it is called a second time.
 */
package com.callenix.peiwan.mvp.order.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class RefundDialog_ViewBinding implements Unbinder {
  private RefundDialog target;

  private View viewBtRefuse;

  private View viewBtAgree;

  @UiThread
  public RefundDialog_ViewBinding(final RefundDialog target, View source) {
    this.target = target;

    View view;
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.layoutRefund = Utils.findRequiredViewAsType(source, R.id.layout_refund, "field 'layoutRefund'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_refuse, "field 'btRefuse' and method 'clickRefuse'");
    target.btRefuse = Utils.castView(view, R.id.bt_refuse, "field 'btRefuse'", Button.class);
    viewBtRefuse = view;
    // Debounced, so a rapid double tap sends only one refusal request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefuse();
      }
    });
    // The agree button has no field; only its click is bound, and the view is stored so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.bt_agree, "method 'clickAgree'");
    viewBtAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAgree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReason = null;
    target.layoutRefund = null;
    target.btRefuse = null;

    // Both listeners are removed so the views stop holding references to the dialog.
    viewBtRefuse.setOnClickListener(null);
    viewBtRefuse = null;
    viewBtAgree.setOnClickListener(null);
    viewBtAgree = null;
  }
}

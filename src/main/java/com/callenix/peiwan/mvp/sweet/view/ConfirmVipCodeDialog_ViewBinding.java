/*
 * Connects ConfirmVipCodeDialog to its layout. The constructor finds the panel, OK button and
 * account text by id, assigns them to the dialog's fields and routes OK and Cancel taps to clickOk
 * and clickCancel; unbind undoes all of this.
 */
package com.callenix.peiwan.mvp.sweet.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class ConfirmVipCodeDialog_ViewBinding implements Unbinder {
  private ConfirmVipCodeDialog target;

  private View btOkView;

  private View btCancelView;

  public ConfirmVipCodeDialog_ViewBinding(final ConfirmVipCodeDialog target, View source) {
    this.target = target;

    target.layoutConfirm = Utils.findRequiredViewAsType(source, R.id.layout_confirm, "field 'layoutConfirm'", ConstraintLayout.class);
    View view;
    // Required lookups throw an exception naming the field or method if the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'clickOk'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkView = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a double tap cannot run clickOk twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    target.tvVipAccount = Utils.findRequiredViewAsType(source, R.id.tv_vip_account, "field 'tvVipAccount'", TextView.class);
    // Cancel has no field; its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'clickCancel'");
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmVipCodeDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutConfirm = null;
    target.btOk = null;
    target.tvVipAccount = null;

    btOkView.setOnClickListener(null);
    btOkView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
  }
}

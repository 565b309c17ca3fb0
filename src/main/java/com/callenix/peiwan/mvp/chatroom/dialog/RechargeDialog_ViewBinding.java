/*
 * Binds RechargeDialog's two image buttons to its fields, and routes clicks from them and from the
 * background image to onViewClicked, which tells them apart by view id. unbind reverses all of
 * this.
 */
package com.callenix.peiwan.mvp.chatroom.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class RechargeDialog_ViewBinding implements Unbinder {
  private RechargeDialog target;

  private View ibCancelView;

  private View ibOkView;

  private View ivBgView;

  @UiThread
  public RechargeDialog_ViewBinding(final RechargeDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if its id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ib_cancel, "field 'ibCancel' and method 'onViewClicked'");
    target.ibCancel = Utils.castView(view, R.id.ib_cancel, "field 'ibCancel'", ImageButton.class);
    ibCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_ok, "field 'ibOk' and method 'onViewClicked'");
    target.ibOk = Utils.castView(view, R.id.ib_ok, "field 'ibOk'", ImageButton.class);
    ibOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The background has no field in the dialog; its view is kept here only so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_bg, "method 'onViewClicked'");
    ivBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeDialog target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibCancel = null;
    target.ibOk = null;

    // Listeners are removed so the views no longer hold the dialog through the anonymous listener
    // classes that capture it.
    ibCancelView.setOnClickListener(null);
    ibCancelView = null;
    ibOkView.setOnClickListener(null);
    ibOkView = null;
    ivBgView.setOnClickListener(null);
    ivBgView = null;
  }
}

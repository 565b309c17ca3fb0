/*
 * Connects RealNameDialog's fields and click methods to views in a given layout, and releases them
 * later. The constructor looks up each id, failing when a required view is missing or of the wrong
 * type. It also attaches debounced click listeners that call clickCancel, clickOk or clickClose,
 * and keeps the clicked views so unbind can detach those listeners.
 */
package com.callenix.peiwan.mvp.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class RealNameDialog_ViewBinding implements Unbinder {
  private RealNameDialog target;

  private View btCancelView;
  private View btOkView;
  private View ibCloseView;

  @UiThread
  public RealNameDialog_ViewBinding(final RealNameDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given class; the text names the field
    // in that error.
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // bt_cancel is both a field and a click target, so the same view is cast into btCancel and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'clickCancel'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'clickOk'");
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'clickClose'");
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameDialog target = this.target;
    // Unbinding works once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContent = null;
    target.tvContent = null;
    target.btCancel = null;

    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
  }
}

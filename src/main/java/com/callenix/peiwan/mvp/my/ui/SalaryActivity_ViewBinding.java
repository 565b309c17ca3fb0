/*
 * Binds SalaryActivity to its layout. It fills the activity's eight view fields from source and
 * sends clicks on tv_code and tv_submit to onViewClicked through debouncing listeners. unbind
 * clears the fields and listeners and can run only once.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SalaryActivity_ViewBinding implements Unbinder {
  private SalaryActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View tvCodeView;

  private View tvSubmitView;

  @UiThread
  public SalaryActivity_ViewBinding(SalaryActivity target) {
    // The decor view is searched, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryActivity_ViewBinding(final SalaryActivity target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    // tv_code is both a field and a click target. It is looked up once, then cast to TextView, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Same pattern as tv_code. Both buttons share onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SalaryActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.tvName = null;
    target.tvAlipay = null;
    target.tvCode = null;
    target.tvMobile = null;
    target.etMoney = null;
    target.etCode = null;
    target.tvSubmit = null;

    // Removing the listeners releases the anonymous classes that capture target.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

/*
 * Binds ChangeMobileActivity's six view fields by id and routes clicks on the code, next and
 * country-code views to onViewClicked, which switches on the clicked view's id. The three
 * clickable views are also held in fields of their own, so that unbind can detach their listeners
 * after it nulls the activity's fields. Binding must come before initData, which writes to these
 * fields.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.PowerfulEditText;

public class ChangeMobileActivity_ViewBinding implements Unbinder {
  private ChangeMobileActivity target;

  /**
   * Held only so that unbind can remove the click listeners.
   */
  private View tvCodeView;
  private View tvNextView;
  private View paragraphNumberView;

  @UiThread
  public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", PowerfulEditText.class);
    View view;
    // One lookup by id serves both the typed field and the click listener attached below.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, limiting duplicate code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paragraph_number_tv, "field 'paragraphNumberTv' and method 'onViewClicked'");
    target.paragraphNumberTv = Utils.castView(view, R.id.paragraph_number_tv, "field 'paragraphNumberTv'", TextView.class);
    paragraphNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.paragraphLl = Utils.findRequiredViewAsType(source, R.id.paragraph_ll, "field 'paragraphLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeMobileActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvNext = null;
    target.paragraphNumberTv = null;
    target.paragraphLl = null;

    // Removing the listeners stops the views from calling into the activity once target has been
    // cleared.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    paragraphNumberView.setOnClickListener(null);
    paragraphNumberView = null;
  }
}

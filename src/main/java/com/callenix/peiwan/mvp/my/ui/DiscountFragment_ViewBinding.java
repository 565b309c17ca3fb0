/*
 * Connects DiscountFragment's view fields to views in its layout and routes taps on the submit
 * button to onViewClicked; unbind undoes both. Every lookup requires its view to exist, so the
 * constructor must run after the layout is in place, and unbind may run only once.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class DiscountFragment_ViewBinding implements Unbinder {
  private DiscountFragment target;

  /**
   * Kept so that unbind can detach the click listener after the target's field has been set to
   * null.
   */
  private View tvSubmitView;

  public DiscountFragment_ViewBinding(DiscountFragment target) {
    // With only a target, the window's decor view is the root, so every id is searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public DiscountFragment_ViewBinding(final DiscountFragment target, View view) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and the
    // message names the field.
    target.cbAll = Utils.findRequiredViewAsType(view, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    target.cbDiscount1 = Utils.findRequiredViewAsType(view, R.id.cb_discount1, "field 'cbDiscount1'", CheckBox.class);
    target.etHour1 = Utils.findRequiredViewAsType(view, R.id.et_hour1, "field 'etHour1'", EditText.class);
    target.cbDiscount2 = Utils.findRequiredViewAsType(view, R.id.cb_discount2, "field 'cbDiscount2'", CheckBox.class);
    target.etHour2 = Utils.findRequiredViewAsType(view, R.id.et_hour2, "field 'etHour2'", EditText.class);
    target.cbDiscount3 = Utils.findRequiredViewAsType(view, R.id.cb_discount3, "field 'cbDiscount3'", CheckBox.class);
    target.etHour3 = Utils.findRequiredViewAsType(view, R.id.et_hour3, "field 'etHour3'", EditText.class);
    View view2 = Utils.findRequiredView(view, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view2, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view2;
    // The debounced listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap submits once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiscountFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAll = null;
    target.cbDiscount1 = null;
    target.etHour1 = null;
    target.cbDiscount2 = null;
    target.etHour2 = null;
    target.cbDiscount3 = null;
    target.etHour3 = null;
    target.tvSubmit = null;
    target.tvTip = null;
    target.llContent = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

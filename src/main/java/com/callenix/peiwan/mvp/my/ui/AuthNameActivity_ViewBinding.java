/*
 * Connects AuthNameActivity's nine view fields to layout views by id. Clicks on the code button,
 * the submit button and both ID photo views all go to the single onViewClicked(View), which tells
 * them apart by id. unbind clears every field and detaches the four listeners.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class AuthNameActivity_ViewBinding implements Unbinder {
  private AuthNameActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove exactly the listeners set in
   * the constructor.
   */
  private View viewb87;

  private View viewdc5;

  private View viewb3b;

  private View vieweb5;

  public AuthNameActivity_ViewBinding(AuthNameActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AuthNameActivity_ViewBinding(final AuthNameActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
    target.etAlipay = Utils.findRequiredViewAsType(source, R.id.et_alipay, "field 'etAlipay'", EditText.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // findRequiredView throws with a message naming this field and method when the id is missing
    // from the layout, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    viewb87 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewdc5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_positive, "field 'idcardPositive' and method 'onViewClicked'");
    target.idcardPositive = Utils.castView(view, R.id.idcard_positive, "field 'idcardPositive'", ImageView.class);
    viewb3b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_opposite, "field 'idcardOpposite' and method 'onViewClicked'");
    target.idcardOpposite = Utils.castView(view, R.id.idcard_opposite, "field 'idcardOpposite'", ImageView.class);
    vieweb5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthNameActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching already-cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etIdcard = null;
    target.etAlipay = null;
    target.tvMobile = null;
    target.tvCode = null;
    target.etCode = null;
    target.tvSubmit = null;
    target.idcardPositive = null;
    target.idcardOpposite = null;

    // Removing the listeners stops the views from holding the activity after unbind.
    viewb87.setOnClickListener(null);
    viewb87 = null;
    viewdc5.setOnClickListener(null);
    viewdc5 = null;
    viewb3b.setOnClickListener(null);
    viewb3b = null;
    vieweb5.setOnClickListener(null);
    vieweb5 = null;
  }
}

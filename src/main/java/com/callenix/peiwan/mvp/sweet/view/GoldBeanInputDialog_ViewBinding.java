/*
 * Connects GoldBeanInputDialog to its layout. It finds the container, input and OK button by id,
 * forwards every text change to onInput, and routes OK and close taps to clickOk and clickClose.
 * unbind detaches the watcher and listeners and clears the fields.
 */
package com.callenix.peiwan.mvp.sweet.view;

import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class GoldBeanInputDialog_ViewBinding implements Unbinder {
  private GoldBeanInputDialog target;

  private View etGbView;

  private TextWatcher etGbTextWatcher;

  private View btOkView;

  private View ibCloseView;

  public GoldBeanInputDialog_ViewBinding(final GoldBeanInputDialog target, View source) {
    this.target = target;

    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.layout_gold_bean, "field 'constraintLayout'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_gb, "field 'etGb' and method 'onInput'");
    target.etGb = Utils.castView(view, R.id.et_gb, "field 'etGb'", EditText.class);
    etGbView = view;
    // Only onTextChanged acts, passing the whole current text, so num matches the field after
    // every change. The view is held as a View and is cast to TextView to attach the watcher.
    etGbTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInput(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etGbTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'clickOk'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", ImageView.class);
    btOkView = view;
    // Debounced, so a double tap cannot call the Consumer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    // Close has no field; its view is kept only so unbind can detach its listener.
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
  public void unbind() {
    GoldBeanInputDialog target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared and the watcher removed before the references are dropped, so the dialog
    // holds no views and later typing no longer reaches onInput.
    target.constraintLayout = null;
    target.etGb = null;
    target.btOk = null;

    ((TextView) etGbView).removeTextChangedListener(etGbTextWatcher);
    etGbTextWatcher = null;
    etGbView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
  }
}

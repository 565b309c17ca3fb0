/*
 * Connects ExchangeSuccessDialog to its layout. It finds the background, title, message and copy
 * views by id, assigns them to the dialog's fields, and sends background taps to clickBackground
 * and copy taps to clickCopy. unbind clears those fields and listeners.
 */
package com.callenix.peiwan.mvp.sweet.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class ExchangeSuccessDialog_ViewBinding implements Unbinder {
  private ExchangeSuccessDialog target;

  private View layoutBackgroundView;

  private View tvCopyView;

  public ExchangeSuccessDialog_ViewBinding(final ExchangeSuccessDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, and the cast throws if the view found is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.no_prize_ll, "field 'layoutBackground' and method 'clickBackground'");
    target.layoutBackground = Utils.castView(view, R.id.no_prize_ll, "field 'layoutBackground'", LinearLayout.class);
    layoutBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackground();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The copy view is both a field, which getSuccessMsg reveals for type 2, and a click target.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'clickCopy'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    // Debounced, so taps arriving before the previous one is handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCopy();
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeSuccessDialog target = this.target;
    // Calling unbind twice throws; after the first call the dialog's view fields are null, so its
    // setters skip the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBackground = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvCopy = null;

    layoutBackgroundView.setOnClickListener(null);
    layoutBackgroundView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}

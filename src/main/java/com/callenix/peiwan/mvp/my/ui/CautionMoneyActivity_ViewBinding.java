/*
 * Connects a CautionMoneyActivity to its layout: the constructor looks up views by id, stores two
 * of them in the activity's fields and sends clicks on cb_all and caution_money_tv to the
 * activity's onViewClicked, and unbind undoes all of that. The two-argument constructor does the
 * work. The one-argument form searches from the window's decor view, so the content view must
 * already be set.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class CautionMoneyActivity_ViewBinding implements Unbinder {
  private CautionMoneyActivity target;

  /**
   * Kept so unbind can detach the listener later.
   */
  private View cbAllClickView;

  private View cautionMoneyTvClickView;

  public CautionMoneyActivity_ViewBinding(CautionMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CautionMoneyActivity_ViewBinding(final CautionMoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout without cb_all stops construction
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", ImageView.class);
    cbAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cautionMoneyPrice = Utils.findRequiredViewAsType(source, R.id.caution_money_price, "field 'cautionMoneyPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.caution_money_tv, "method 'onViewClicked'");
    cautionMoneyTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CautionMoneyActivity target = this.target;
    // The first call clears target, so a second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAll = null;
    target.cautionMoneyPrice = null;

    cbAllClickView.setOnClickListener(null);
    cbAllClickView = null;
    cautionMoneyTvClickView.setOnClickListener(null);
    cautionMoneyTvClickView = null;
  }
}

/*
 * Binds WalletActivity's views through ButterKnife: it fills the three text fields and
 * layoutSalary from the source view, and gives five rows debounced click listeners that all pass
 * the tapped view to onViewClicked(View), which switches on its id. It keeps one reference for
 * each clickable view so unbind can remove its listener. unbind clears both the activity's fields
 * and these references, and throws if it is called a second time.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Holds the salary row only so its listener can be removed in unbind; the next four fields do
   * the same for the other rows.
   */
  private View layoutSalaryView;

  private View rechargeBalanceView;

  private View rechargeDiamondView;

  private View myGiftView;

  private View couponView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Searches the activity's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    // layout_salary is both a bound field and a click target, so it is found once and then cast to
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.layout_salary, "field 'layoutSalary' and method 'onViewClicked'");
    target.layoutSalary = Utils.castView(view, R.id.layout_salary, "field 'layoutSalary'", RelativeLayout.class);
    layoutSalaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on because the single handler picks its action from the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    // The rl_ rows are click-only; no field is assigned, so only the saved reference can reach
    // them later.
    view = Utils.findRequiredView(source, R.id.rl_recharge_balance, "method 'onViewClicked'");
    rechargeBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge_diamond, "method 'onViewClicked'");
    rechargeDiamondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_gift, "method 'onViewClicked'");
    myGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'onViewClicked'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tvBalance = null;
    target.tvDiamond = null;
    target.tvCoupon = null;
    target.layoutSalary = null;

    // Each listener is removed before its reference is dropped, so none of the five rows can call
    // into the activity after unbinding.
    layoutSalaryView.setOnClickListener(null);
    layoutSalaryView = null;
    rechargeBalanceView.setOnClickListener(null);
    rechargeBalanceView = null;
    rechargeDiamondView.setOnClickListener(null);
    rechargeDiamondView = null;
    myGiftView.setOnClickListener(null);
    myGiftView = null;
    couponView.setOnClickListener(null);
    couponView = null;
  }
}

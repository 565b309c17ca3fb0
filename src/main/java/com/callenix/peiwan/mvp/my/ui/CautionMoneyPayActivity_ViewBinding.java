/*
 * Wires CautionMoneyPayActivity's layout into its fields and click handling. The constructor fills
 * fourteen view fields by id. It attaches listeners to five views, the three payment rows, the
 * confirm text and the back icon, and all of them forward to the activity's single onViewClicked,
 * which switches on the view id. unbind nulls the same fields and detaches those listeners, and it
 * works only once per binding.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class CautionMoneyPayActivity_ViewBinding implements Unbinder {
  private CautionMoneyPayActivity target;

  /**
   * Each ...ClickView field keeps a view whose listener was set here, so unbind can remove it even
   * when the activity has no field for it, as with iv_back.
   */
  private View balancePayClickView;

  private View aliPayClickView;

  private View wechatPayClickView;

  private View tvSureClickView;

  private View ivBackClickView;

  public CautionMoneyPayActivity_ViewBinding(CautionMoneyPayActivity target) {
    // Searches from the decor view, so the activity must have set its content view before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CautionMoneyPayActivity_ViewBinding(final CautionMoneyPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The description string is only used in that error message.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.cautionMoneyRv = Utils.findRequiredViewAsType(source, R.id.caution_money_rv, "field 'cautionMoneyRv'", RecyclerView.class);
    target.etCustom = Utils.findRequiredViewAsType(source, R.id.et_custom, "field 'etCustom'", EditText.class);
    target.balancePayTv = Utils.findRequiredViewAsType(source, R.id.balance_pay_tv, "field 'balancePayTv'", TextView.class);
    target.balancePayIv = Utils.findRequiredViewAsType(source, R.id.balance_pay_iv, "field 'balancePayIv'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.balance_pay, "field 'balancePay' and method 'onViewClicked'");
    target.balancePay = Utils.castView(view, R.id.balance_pay, "field 'balancePay'", RelativeLayout.class);
    balancePayClickView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on a payment row or on
    // tv_sure does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aliPayTv = Utils.findRequiredViewAsType(source, R.id.ali_pay_tv, "field 'aliPayTv'", TextView.class);
    target.aliPayIv = Utils.findRequiredViewAsType(source, R.id.ali_pay_iv, "field 'aliPayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ali_pay, "field 'aliPay' and method 'onViewClicked'");
    target.aliPay = Utils.castView(view, R.id.ali_pay, "field 'aliPay'", RelativeLayout.class);
    aliPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wechatPayTv = Utils.findRequiredViewAsType(source, R.id.wechat_pay_tv, "field 'wechatPayTv'", TextView.class);
    target.wechatPayIv = Utils.findRequiredViewAsType(source, R.id.wechat_pay_iv, "field 'wechatPayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wechat_pay, "field 'wechatPay' and method 'onViewClicked'");
    target.wechatPay = Utils.castView(view, R.id.wechat_pay, "field 'wechatPay'", RelativeLayout.class);
    wechatPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back has no field in the activity. Only its click is bound, so the back icon works only
    // through the iv_back case of onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CautionMoneyPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a later unbind fail with IllegalStateException.
    this.target = null;

    target.tvBalance = null;
    target.cautionMoneyRv = null;
    target.etCustom = null;
    target.balancePayTv = null;
    target.balancePayIv = null;
    target.tvMoney = null;
    target.balancePay = null;
    target.aliPayTv = null;
    target.aliPayIv = null;
    target.aliPay = null;
    target.wechatPayTv = null;
    target.wechatPayIv = null;
    target.wechatPay = null;
    target.tvSure = null;

    // Removing the listeners drops their captured reference to the activity along with the view
    // references kept here.
    balancePayClickView.setOnClickListener(null);
    balancePayClickView = null;
    aliPayClickView.setOnClickListener(null);
    aliPayClickView = null;
    wechatPayClickView.setOnClickListener(null);
    wechatPayClickView = null;
    tvSureClickView.setOnClickListener(null);
    tvSureClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}

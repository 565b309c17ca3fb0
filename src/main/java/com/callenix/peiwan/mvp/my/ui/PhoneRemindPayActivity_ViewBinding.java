/*
 * Connects PhoneRemindPayActivity's annotated fields to the views in its layout and routes clicks
 * on the back, confirm and three payment-method views to onViewClicked. Construction looks up
 * every view by id and fails at once if one is missing or has the wrong type. unbind() undoes all
 * of this and may be called only once.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class PhoneRemindPayActivity_ViewBinding implements Unbinder {
  private PhoneRemindPayActivity target;

  /**
   * These clickable views are kept so unbind() can detach their listeners after the activity's
   * fields have been nulled.
   */
  private View ivBackView;

  private View tvSureView;

  private View balancePayView;

  private View wechatPayView;

  private View aliPayView;

  @UiThread
  public PhoneRemindPayActivity_ViewBinding(PhoneRemindPayActivity target) {
    // This constructor searches from the window's decor view, so the activity's content view must
    // already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneRemindPayActivity_ViewBinding(final PhoneRemindPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not a TextView. The
    // quoted field name only labels that error.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // Clickable views are looked up once, cast to their field type, stored in a local field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before delegating. Every listener
    // here forwards the clicked view, so onViewClicked can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.phoneMoneyRv = Utils.findRequiredViewAsType(source, R.id.phone_money_rv, "field 'phoneMoneyRv'", RecyclerView.class);
    target.balancePayTv = Utils.findRequiredViewAsType(source, R.id.balance_pay_tv, "field 'balancePayTv'", TextView.class);
    target.balancePayIv = Utils.findRequiredViewAsType(source, R.id.balance_pay_iv, "field 'balancePayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.balance_pay, "field 'balancePay' and method 'onViewClicked'");
    target.balancePay = Utils.castView(view, R.id.balance_pay, "field 'balancePay'", RelativeLayout.class);
    balancePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.aliPayIv = Utils.findRequiredViewAsType(source, R.id.ali_pay_iv, "field 'aliPayIv'", ImageView.class);
    target.wechatPayIv = Utils.findRequiredViewAsType(source, R.id.wechat_pay_iv, "field 'wechatPayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wechat_pay, "field 'wechatPay' and method 'onViewClicked'");
    target.wechatPay = Utils.castView(view, R.id.wechat_pay, "field 'wechatPay'", RelativeLayout.class);
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.aliPayTv = Utils.findRequiredViewAsType(source, R.id.ali_pay_tv, "field 'aliPayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ali_pay, "field 'aliPay' and method 'onViewClicked'");
    target.aliPay = Utils.castView(view, R.id.ali_pay, "field 'aliPay'", RelativeLayout.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.wechatPayTv = Utils.findRequiredViewAsType(source, R.id.wechat_pay_tv, "field 'wechatPayTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneRemindPayActivity target = this.target;
    // Nulling target marks the binding as cleared, so a second unbind() throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field references are cleared so the activity no longer holds the views after unbinding.
    target.tvBalance = null;
    target.ivBack = null;
    target.tvSure = null;
    target.phoneMoneyRv = null;
    target.balancePayTv = null;
    target.balancePayIv = null;
    target.balancePay = null;
    target.aliPayIv = null;
    target.wechatPayIv = null;
    target.wechatPay = null;
    target.tvMoney = null;
    target.aliPayTv = null;
    target.aliPay = null;
    target.wechatPayTv = null;

    // Each listener captures target, so removing them stops the views from keeping the activity
    // reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    balancePayView.setOnClickListener(null);
    balancePayView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
  }
}

/*
 * Wires the diamond screen's views to DiamondActivity fields and sends their clicks to it. The
 * constructor looks up each view by resource ID under the source view and assigns typed references
 * to the activity's fields. Each clickable view gets a debouncing listener that forwards to the
 * single onViewClicked handler, which has to tell the buttons apart by the View it receives. Every
 * view given a listener is also kept in a private field so unbind can detach it later. unbind may
 * run only once, and afterwards the activity's bound fields are null.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class DiamondActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a repeated unbind call is
   * detected.
   */
  private DiamondActivity target;

  /**
   * Each private View field holds a view that received a click listener, so unbind can remove it;
   * views bound only as activity fields are not kept here.
   */
  private View view7f090424;

  private View view7f09004c;

  private View view7f09006f;

  private View view7f09009d;

  private View view7f0900e7;

  private View view7f090131;

  private View view7f0902f1;

  private View view7f0900dd;

  private View view7f0900de;

  private View view7f0900e2;

  private View view7f090446;

  private View view7f090328;

  public DiamondActivity_ViewBinding(DiamondActivity target) {
    // Uses the window's decor view as the lookup root, so every ID below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public DiamondActivity_ViewBinding(final DiamondActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the ID is missing
    // under source or the view is not a TextView, so a layout change fails here rather than later
    // with a null field.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // tv_50 through tv_2000 each follow the same steps: find the view, cast it into the activity
    // field, keep it for unbind, then attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_50, "field 'tv50' and method 'onViewClicked'");
    target.tv50 = Utils.castView(view, R.id.tv_50, "field 'tv50'", TextView.class);
    view7f090424 = view;
    // DebouncingOnClickListener drops a further click that arrives before it re-enables itself, so
    // a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_100, "field 'tv100' and method 'onViewClicked'");
    target.tv100 = Utils.castView(view, R.id.tv_100, "field 'tv100'", TextView.class);
    view7f09004c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_500, "field 'tv500' and method 'onViewClicked'");
    target.tv500 = Utils.castView(view, R.id.tv_500, "field 'tv500'", TextView.class);
    view7f09006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1000, "field 'tv1000' and method 'onViewClicked'");
    target.tv1000 = Utils.castView(view, R.id.tv_1000, "field 'tv1000'", TextView.class);
    view7f09009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1500, "field 'tv1500' and method 'onViewClicked'");
    target.tv1500 = Utils.castView(view, R.id.tv_1500, "field 'tv1500'", TextView.class);
    view7f0900e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2000, "field 'tv2000' and method 'onViewClicked'");
    target.tv2000 = Utils.castView(view, R.id.tv_2000, "field 'tv2000'", TextView.class);
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The custom amount field is bound but gets no listener; any reaction to its text has to come
    // from the activity itself.
    target.etCustom = Utils.findRequiredViewAsType(source, R.id.et_custom, "field 'etCustom'", EditText.class);
    // The confirm button shares onViewClicked with the amount and payment views, so that handler
    // must branch on the clicked view's ID.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view7f0902f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The payment-method icons and labels are bound as plain fields; the clickable containers
    // further down are separate views.
    target.balancePayIv = Utils.findRequiredViewAsType(source, R.id.balance_pay_iv, "field 'balancePayIv'", ImageView.class);
    target.aliPayIv = Utils.findRequiredViewAsType(source, R.id.ali_pay_iv, "field 'aliPayIv'", ImageView.class);
    target.wechatPayIv = Utils.findRequiredViewAsType(source, R.id.wechat_pay_iv, "field 'wechatPayIv'", ImageView.class);
    target.balancePayTv = Utils.findRequiredViewAsType(source, R.id.balance_pay_tv, "field 'balancePayTv'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.aliPayTv = Utils.findRequiredViewAsType(source, R.id.ali_pay_tv, "field 'aliPayTv'", TextView.class);
    target.wechatPayTv = Utils.findRequiredViewAsType(source, R.id.wechat_pay_tv, "field 'wechatPayTv'", TextView.class);
    // These four views are looked up only for their clicks. No activity field receives them, so
    // the private fields here are their only references in this class.
    view = Utils.findRequiredView(source, R.id.balance_pay, "method 'onViewClicked'");
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay, "method 'onViewClicked'");
    view7f0900de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay, "method 'onViewClicked'");
    view7f0900e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view7f090446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f090328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the rest of the method can
    // still null out the activity's fields.
    DiamondActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.tv50 = null;
    target.tv100 = null;
    target.tv500 = null;
    target.tv1000 = null;
    target.tv1500 = null;
    target.tv2000 = null;
    target.etCustom = null;
    target.tvSure = null;
    target.balancePayIv = null;
    target.aliPayIv = null;
    target.wechatPayIv = null;
    target.balancePayTv = null;
    target.tvMoney = null;
    target.aliPayTv = null;
    target.wechatPayTv = null;

    // Setting each listener to null removes the anonymous listener, which holds the target, from
    // the view.
    view7f090424.setOnClickListener(null);
    view7f090424 = null;
    view7f09004c.setOnClickListener(null);
    view7f09004c = null;
    view7f09006f.setOnClickListener(null);
    view7f09006f = null;
    view7f09009d.setOnClickListener(null);
    view7f09009d = null;
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f0902f1.setOnClickListener(null);
    view7f0902f1 = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f0900de.setOnClickListener(null);
    view7f0900de = null;
    view7f0900e2.setOnClickListener(null);
    view7f0900e2 = null;
    view7f090446.setOnClickListener(null);
    view7f090446 = null;
    view7f090328.setOnClickListener(null);
    view7f090328 = null;
  }
}

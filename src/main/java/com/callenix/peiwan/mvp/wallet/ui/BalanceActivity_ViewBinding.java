/*
 * Binds BalanceActivity's annotated fields and click handler to its layout. The constructor looks
 * up each view by id, stores it in the activity and attaches a debounced click listener that
 * forwards to onViewClicked. The clickable views are also kept here so unbind can detach their
 * listeners. Binding must happen before the activity's fields are used, and unbind may run only
 * once; after it, the activity's view fields are null.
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

public class BalanceActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private BalanceActivity target;

  /**
   * Each viewXxx field keeps a clickable view only so unbind can remove its listener, including
   * the four that have no matching activity field.
   */
  private View viewTv50;

  private View viewTv100;

  private View viewTv500;

  private View viewTv1000;

  private View viewTv1500;

  private View viewTv2000;

  private View viewTvSure;

  private View viewAliPay;

  private View viewWechatPay;

  private View viewTvRight;

  private View viewIvBack;

  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // Uses the window's decor view as the root, so each id must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws when an id is missing from source, and the description string names the
    // field or method in that error.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // Views that are both a field and a click target are found once, cast to TextView for the
    // field, then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_50, "field 'tv50' and method 'onViewClicked'");
    target.tv50 = Utils.castView(view, R.id.tv_50, "field 'tv50'", TextView.class);
    viewTv50 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap on a preset
    // or on confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_100, "field 'tv100' and method 'onViewClicked'");
    target.tv100 = Utils.castView(view, R.id.tv_100, "field 'tv100'", TextView.class);
    viewTv100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_500, "field 'tv500' and method 'onViewClicked'");
    target.tv500 = Utils.castView(view, R.id.tv_500, "field 'tv500'", TextView.class);
    viewTv500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1000, "field 'tv1000' and method 'onViewClicked'");
    target.tv1000 = Utils.castView(view, R.id.tv_1000, "field 'tv1000'", TextView.class);
    viewTv1000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1500, "field 'tv1500' and method 'onViewClicked'");
    target.tv1500 = Utils.castView(view, R.id.tv_1500, "field 'tv1500'", TextView.class);
    viewTv1500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2000, "field 'tv2000' and method 'onViewClicked'");
    target.tv2000 = Utils.castView(view, R.id.tv_2000, "field 'tv2000'", TextView.class);
    viewTv2000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCustom = Utils.findRequiredViewAsType(source, R.id.et_custom, "field 'etCustom'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aliPayIv = Utils.findRequiredViewAsType(source, R.id.ali_pay_iv, "field 'aliPayIv'", ImageView.class);
    target.wechatPayIv = Utils.findRequiredViewAsType(source, R.id.wechat_pay_iv, "field 'wechatPayIv'", ImageView.class);
    target.aliPayTv = Utils.findRequiredViewAsType(source, R.id.ali_pay_tv, "field 'aliPayTv'", TextView.class);
    target.wechatPayTv = Utils.findRequiredViewAsType(source, R.id.wechat_pay_tv, "field 'wechatPayTv'", TextView.class);
    // The pay-method rows, the header's right action and the back button are only click targets,
    // so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.ali_pay, "method 'onViewClicked'");
    viewAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay, "method 'onViewClicked'");
    viewWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BalanceActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields here, and the listeners below, drops the references between
    // the views and the activity once the screen is torn down.
    target.tvBalance = null;
    target.tv50 = null;
    target.tv100 = null;
    target.tv500 = null;
    target.tv1000 = null;
    target.tv1500 = null;
    target.tv2000 = null;
    target.etCustom = null;
    target.tvSure = null;
    target.aliPayIv = null;
    target.wechatPayIv = null;
    target.aliPayTv = null;
    target.wechatPayTv = null;

    // Each stored view loses its listener, so the anonymous listener, which captures target, no
    // longer keeps the activity reachable.
    viewTv50.setOnClickListener(null);
    viewTv50 = null;
    viewTv100.setOnClickListener(null);
    viewTv100 = null;
    viewTv500.setOnClickListener(null);
    viewTv500 = null;
    viewTv1000.setOnClickListener(null);
    viewTv1000 = null;
    viewTv1500.setOnClickListener(null);
    viewTv1500 = null;
    viewTv2000.setOnClickListener(null);
    viewTv2000 = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewAliPay.setOnClickListener(null);
    viewAliPay = null;
    viewWechatPay.setOnClickListener(null);
    viewWechatPay = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}

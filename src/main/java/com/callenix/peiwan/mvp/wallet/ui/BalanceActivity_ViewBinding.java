package com.callenix.peiwan.mvp.wallet.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

/**
 * Binds the views and click handlers of BalanceActivity. Each id looked up with findRequiredView
 * must exist in the layout, or binding throws.
 */
public class BalanceActivity_ViewBinding implements Unbinder {
  private BalanceActivity target;

  /**
   * The clickable views are kept in these fields so unbind() can remove their listeners.
   */
  private View view2131298247;

  private View view2131298243;

  private View view2131298248;

  private View view2131298244;

  private View view2131298245;

  private View view2131298246;

  private View view2131298556;

  private View view2131296304;

  private View view2131298718;

  private View view2131298514;

  private View view2131296976;

  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // tv_50 is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_50, "field 'tv50' and method 'onViewClicked'");
    target.tv50 = Utils.castView(view, R.id.tv_50, "field 'tv50'", TextView.class);
    view2131298247 = view;
    // All listeners route to onViewClicked, which branches on the view id. Debouncing drops rapid
    // repeat clicks across every bound view, including tv_sure.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_100, "field 'tv100' and method 'onViewClicked'");
    target.tv100 = Utils.castView(view, R.id.tv_100, "field 'tv100'", TextView.class);
    view2131298243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_500, "field 'tv500' and method 'onViewClicked'");
    target.tv500 = Utils.castView(view, R.id.tv_500, "field 'tv500'", TextView.class);
    view2131298248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1000, "field 'tv1000' and method 'onViewClicked'");
    target.tv1000 = Utils.castView(view, R.id.tv_1000, "field 'tv1000'", TextView.class);
    view2131298244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1500, "field 'tv1500' and method 'onViewClicked'");
    target.tv1500 = Utils.castView(view, R.id.tv_1500, "field 'tv1500'", TextView.class);
    view2131298245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2000, "field 'tv2000' and method 'onViewClicked'");
    target.tv2000 = Utils.castView(view, R.id.tv_2000, "field 'tv2000'", TextView.class);
    view2131298246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etCustom has no click handler. Its text changes are handled by the watcher added in the
    // activity.
    target.etCustom = Utils.findRequiredViewAsType(source, R.id.et_custom, "field 'etCustom'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131298556 = view;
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
    // ali_pay, wechat_pay, tv_right and iv_back are click targets only and get no field.
    view = Utils.findRequiredView(source, R.id.ali_pay, "method 'onViewClicked'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay, "method 'onViewClicked'");
    view2131298718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view2131298514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then detaches each click listener, so neither side
   * keeps the other's views.
   */
  @Override
  public void unbind() {
    BalanceActivity target = this.target;
    // A second call throws, because target is null after the first.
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
    target.aliPayIv = null;
    target.wechatPayIv = null;
    target.aliPayTv = null;
    target.wechatPayTv = null;

    view2131298247.setOnClickListener(null);
    view2131298247 = null;
    view2131298243.setOnClickListener(null);
    view2131298243 = null;
    view2131298248.setOnClickListener(null);
    view2131298248 = null;
    view2131298244.setOnClickListener(null);
    view2131298244 = null;
    view2131298245.setOnClickListener(null);
    view2131298245 = null;
    view2131298246.setOnClickListener(null);
    view2131298246 = null;
    view2131298556.setOnClickListener(null);
    view2131298556 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131298718.setOnClickListener(null);
    view2131298718 = null;
    view2131298514.setOnClickListener(null);
    view2131298514 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
  }
}

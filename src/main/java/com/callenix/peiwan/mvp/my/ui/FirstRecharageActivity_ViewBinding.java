package com.callenix.peiwan.mvp.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

/** Binds the first recharge views and routes their taps to onViewClicked. */
public class FirstRecharageActivity_ViewBinding implements Unbinder {
  private FirstRecharageActivity target;

  private View firstRecharageOneView;

  private View firstRecharageNineView;

  private View zhifubaoRlView;

  private View weixinRlView;

  private View recharageIvView;

  private View newSeekPlaymateTvView;

  @UiThread
  public FirstRecharageActivity_ViewBinding(FirstRecharageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstRecharageActivity_ViewBinding(final FirstRecharageActivity target, View source) {
    this.target = target;

    View view;
    target.zhifubaoSelectIv = Utils.findRequiredViewAsType(source, R.id.zhifubao_select_iv, "field 'zhifubaoSelectIv'", ImageView.class);
    target.weixinSelectIv = Utils.findRequiredViewAsType(source, R.id.weixin_select_iv, "field 'weixinSelectIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.first_recharage_one, "field 'firstRecharageOne' and method 'onViewClicked'");
    target.firstRecharageOne = Utils.castView(view, R.id.first_recharage_one, "field 'firstRecharageOne'", TextView.class);
    firstRecharageOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_recharage_nine, "field 'firstRecharageNine' and method 'onViewClicked'");
    target.firstRecharageNine = Utils.castView(view, R.id.first_recharage_nine, "field 'firstRecharageNine'", TextView.class);
    firstRecharageNineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharage_iv, "field 'recharageIv' and method 'onViewClicked'");
    target.recharageIv = Utils.castView(view, R.id.recharage_iv, "field 'recharageIv'", ImageView.class);
    recharageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recjharageLL = Utils.findRequiredViewAsType(source, R.id.recjharage_ll, "field 'recjharageLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.weixin_rl, "field 'weixinRl' and method 'onViewClicked'");
    target.weixinRl = Utils.castView(view, R.id.weixin_rl, "field 'weixinRl'", RelativeLayout.class);
    weixinRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhifubao_rl, "method 'onViewClicked'");
    zhifubaoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_seek_playmate_tv, "method 'onViewClicked'");
    newSeekPlaymateTvView = view;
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
    FirstRecharageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhifubaoSelectIv = null;
    target.weixinSelectIv = null;
    target.firstRecharageOne = null;
    target.firstRecharageNine = null;
    target.recharageIv = null;
    target.recjharageLL = null;
    target.weixinRl = null;

    firstRecharageOneView.setOnClickListener(null);
    firstRecharageOneView = null;
    firstRecharageNineView.setOnClickListener(null);
    firstRecharageNineView = null;
    zhifubaoRlView.setOnClickListener(null);
    zhifubaoRlView = null;
    weixinRlView.setOnClickListener(null);
    weixinRlView = null;
    recharageIvView.setOnClickListener(null);
    recharageIvView = null;
    newSeekPlaymateTvView.setOnClickListener(null);
    newSeekPlaymateTvView = null;
  }
}

/*
 * Binds LoginActivity's layout. The constructor looks up each view by id, assigns the eight view
 * fields, and attaches click forwarding to onViewClicked for ten views. unbind undoes all of this
 * exactly once; it clears the fields and removes the listeners. Both steps work on the one target
 * stored at construction.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.PowerfulEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners. That includes the four views
   * that have no field on the activity.
   */
  private View tvLoginView;

  private View tvRegisView;

  private View tvForgetView;

  private View xieyiRbView;

  private View tvXieyiView;

  private View tvYinsiView;

  private View ivBackView;

  private View tvQqView;

  private View tvWechatView;

  private View tvMobileView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view, so the id lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has a different type. The quoted
    // description names the member in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PowerfulEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", PowerfulEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // A debouncing listener ignores clicks that come in quick succession, so a double tap does not
    // start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regis, "field 'tvRegis' and method 'onViewClicked'");
    target.tvRegis = Utils.castView(view, R.id.tv_regis, "field 'tvRegis'", TextView.class);
    tvRegisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_rb, "field 'xieyiRb' and method 'onViewClicked'");
    target.xieyiRb = Utils.castView(view, R.id.xieyi_rb, "field 'xieyiRb'", ImageView.class);
    xieyiRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "field 'tvYinsi' and method 'onViewClicked'");
    target.tvYinsi = Utils.castView(view, R.id.tv_yinsi, "field 'tvYinsi'", TextView.class);
    tvYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, QQ, WeChat and mobile are wired for clicks only; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
    tvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onViewClicked'");
    tvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mobile, "method 'onViewClicked'");
    tvMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding references to the views.
    target.etPhone = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.tvRegis = null;
    target.tvForget = null;
    target.xieyiRb = null;
    target.tvXieyi = null;
    target.tvYinsi = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the activity.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisView.setOnClickListener(null);
    tvRegisView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    xieyiRbView.setOnClickListener(null);
    xieyiRbView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvQqView.setOnClickListener(null);
    tvQqView = null;
    tvWechatView.setOnClickListener(null);
    tvWechatView = null;
    tvMobileView.setOnClickListener(null);
    tvMobileView = null;
  }
}

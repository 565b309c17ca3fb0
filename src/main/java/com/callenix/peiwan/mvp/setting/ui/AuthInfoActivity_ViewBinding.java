/*
 * Connects AuthInfoActivity's two TextView fields to the views with ids tv_name and tv_alipay,
 * searched from the activity's decor view or a given root, and clears them again on unbind.
 * Binding must happen before initData writes to those fields.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class AuthInfoActivity_ViewBinding implements Unbinder {
  private AuthInfoActivity target;

  @UiThread
  public AuthInfoActivity_ViewBinding(AuthInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthInfoActivity_ViewBinding(AuthInfoActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthInfoActivity target = this.target;
    // Calling unbind a second time throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAlipay = null;
  }
}

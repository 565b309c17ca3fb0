/*
 * Binds SafeSettingActivity's view fields and row clicks with ButterKnife. The constructor looks
 * up each required view under a root, assigns the activity's fields and routes four rows to
 * onViewClicked through DebouncingOnClickListener. The cancellation row gets a click handler but
 * no activity field. unbind nulls the fields, removes all four listeners and throws if called
 * again.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SafeSettingActivity_ViewBinding implements Unbinder {
  private SafeSettingActivity target;

  private View viewRlMobile;

  private View viewRlLoginPwd;

  private View viewRlIdentity;

  /**
   * Held only here, because the activity has no field for the cancellation row; unbind still needs
   * it to remove the listener.
   */
  private View viewRlCancellation;

  public SafeSettingActivity_ViewBinding(SafeSettingActivity target) {
    // The decor view as root means the ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public SafeSettingActivity_ViewBinding(final SafeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // Fails right away if rl_mobile is missing, using the quoted text in the error.
    view = Utils.findRequiredView(source, R.id.rl_mobile, "field 'rlMobile' and method 'onViewClicked'");
    target.rlMobile = Utils.castView(view, R.id.rl_mobile, "field 'rlMobile'", RelativeLayout.class);
    viewRlMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_pwd, "field 'rlLoginPwd' and method 'onViewClicked'");
    target.rlLoginPwd = Utils.castView(view, R.id.rl_login_pwd, "field 'rlLoginPwd'", RelativeLayout.class);
    viewRlLoginPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_identity, "field 'rlIdentity' and method 'onViewClicked'");
    target.rlIdentity = Utils.castView(view, R.id.rl_identity, "field 'rlIdentity'", RelativeLayout.class);
    viewRlIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMobileTitle = Utils.findRequiredViewAsType(source, R.id.tv_mobile_title, "field 'tvMobileTitle'", TextView.class);
    // The description names only the method, since this view is bound for clicks alone.
    view = Utils.findRequiredView(source, R.id.rl_cancellation, "method 'onViewClicked'");
    viewRlCancellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeSettingActivity target = this.target;
    // A second unbind finds target null and throws rather than touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;
    target.rlMobile = null;
    target.rlLoginPwd = null;
    target.rlIdentity = null;
    target.tvMobileTitle = null;

    // Removing listeners breaks the views' references to the activity through the anonymous
    // listener classes.
    viewRlMobile.setOnClickListener(null);
    viewRlMobile = null;
    viewRlLoginPwd.setOnClickListener(null);
    viewRlLoginPwd = null;
    viewRlIdentity.setOnClickListener(null);
    viewRlIdentity = null;
    viewRlCancellation.setOnClickListener(null);
    viewRlCancellation = null;
  }
}

/*
 * Binds LoginHelpeActivity's call view. The constructor finds it by id, assigns callTv and
 * forwards debounced clicks to onViewClicked. unbind clears the field and the listener, and may be
 * called only once.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class LoginHelpeActivity_ViewBinding implements Unbinder {
  private LoginHelpeActivity target;

  private View callTvView;

  public LoginHelpeActivity_ViewBinding(LoginHelpeActivity target) {
    // Searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginHelpeActivity_ViewBinding(final LoginHelpeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.call_tv, "field 'callTv' and method 'onViewClicked'");
    target.callTv = Utils.castView(view, R.id.call_tv, "field 'callTv'", TextView.class);
    callTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is forwarded without the view, because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginHelpeActivity target = this.target;
    // Unbinding twice throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callTv = null;

    callTvView.setOnClickListener(null);
    callTvView = null;
  }
}

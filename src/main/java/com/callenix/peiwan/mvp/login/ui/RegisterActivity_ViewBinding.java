/*
 * Connects RegisterActivity to its layout. The constructor looks up each view by id, casts it into
 * the activity's fields, and routes clicks on the code, register and agreement views to
 * onViewClicked through DebouncingOnClickListener, which drops rapid repeated clicks. unbind
 * reverses this, clearing the activity's fields and the listeners so the views no longer reference
 * the activity.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.PowerfulEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is used to detect a second unbind.
   */
  private RegisterActivity target;

  private View tvCodeView;
  private View tvRegisView;
  private View tvXieyiView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw, and the quoted text names the
    // field in the message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", PowerfulEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", PowerfulEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvRegis = null;
    target.tvXieyi = null;

    // Listeners are detached through the kept view references, because the activity's fields were
    // already nulled above.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvRegisView.setOnClickListener(null);
    tvRegisView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
  }
}

/*
 * Binds the activity's views by id into its package-visible fields and routes clicks on tv_code,
 * iv_back and help_tv to onViewClicked through DebouncingOnClickListener. The one-argument
 * constructor binds against the window's decor view, so the activity's layout must already be set.
 * unbind clears the fields and listeners, and it can run only once.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.VerificationCodeInput;

public class MobileCodeLoginActivity_ViewBinding implements Unbinder {
  private MobileCodeLoginActivity target;

  private View viewTvCode;

  private View viewIvBack;

  private View viewHelpTv;

  public MobileCodeLoginActivity_ViewBinding(MobileCodeLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileCodeLoginActivity_ViewBinding(final MobileCodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.verificationcodeinput = Utils.findRequiredViewAsType(source, R.id.verificationcodeinput, "field 'verificationcodeinput'", VerificationCodeInput.class);
    target.tvCodeTimeNumber = Utils.findRequiredViewAsType(source, R.id.tv_code_time_number, "field 'tvCodeTimeNumber'", TextView.class);
    target.tvCodeTime = Utils.findRequiredViewAsType(source, R.id.tv_code_time, "field 'tvCodeTime'", TextView.class);
    // tv_code needs both a field and a click listener, so it is looked up once, then cast and
    // kept.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    // Kept so unbind can detach the listener later.
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginOrRegisterTV = Utils.findRequiredViewAsType(source, R.id.loging_or_register_tv, "field 'loginOrRegisterTV'", TextView.class);
    target.codeTimeLl = Utils.findRequiredViewAsType(source, R.id.code_time_ll, "field 'codeTimeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_tv, "method 'onViewClicked'");
    viewHelpTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MobileCodeLoginActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so activity code that still touches them would fail.
    target.mobileTv = null;
    target.verificationcodeinput = null;
    target.tvCodeTimeNumber = null;
    target.tvCodeTime = null;
    target.tvCode = null;
    target.loginOrRegisterTV = null;
    target.codeTimeLl = null;

    // Removing the listeners stops the views from holding references to the activity.
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewHelpTv.setOnClickListener(null);
    viewHelpTv = null;
  }
}

/*
 * Binds MobileLoginActivity's views with ButterKnife. The constructor looks up each id in the
 * given root view and fills the activity's fields. Ten clickable views get a debouncing listener
 * that forwards to onViewClicked. Each of those views is also kept in a field here so that unbind
 * can later clear its listener. unbind may run only once after binding.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private MobileLoginActivity target;

  private View viewTvNext;

  private View viewParagraphNumberTv;

  private View viewXieyiRb;

  private View viewTvXieyi;

  private View viewTvYinsi;

  private View viewTvQq;

  private View viewTvWechat;

  private View viewPasswordLoginTv;

  private View viewIvBack;

  private View viewHelpTv;

  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; a missing id
    // makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the exception thrown when the view is missing or has
    // the wrong type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so each tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paragraph_number_tv, "field 'paragraphNumberTv' and method 'onViewClicked'");
    target.paragraphNumberTv = Utils.castView(view, R.id.paragraph_number_tv, "field 'paragraphNumberTv'", TextView.class);
    viewParagraphNumberTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; it gets no click listener.
    target.phoneLl = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.xieyi_rb, "field 'xieyiRb' and method 'onViewClicked'");
    target.xieyiRb = Utils.castView(view, R.id.xieyi_rb, "field 'xieyiRb'", ImageView.class);
    viewXieyiRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    viewTvXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "field 'tvYinsi' and method 'onViewClicked'");
    target.tvYinsi = Utils.castView(view, R.id.tv_yinsi, "field 'tvYinsi'", TextView.class);
    viewTvYinsi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The QQ, WeChat, password, back and help views get listeners but are never stored in activity
    // fields.
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
    viewTvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onViewClicked'");
    viewTvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login_tv, "method 'onViewClicked'");
    viewPasswordLoginTv = view;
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
    MobileLoginActivity target = this.target;
    // A second unbind call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer refer to views after unbinding.
    target.etPhone = null;
    target.tvNext = null;
    target.paragraphNumberTv = null;
    target.phoneLl = null;
    target.xieyiRb = null;
    target.tvXieyi = null;
    target.tvYinsi = null;

    // Removes each listener, since every listener holds the activity, then drops the stored views.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewParagraphNumberTv.setOnClickListener(null);
    viewParagraphNumberTv = null;
    viewXieyiRb.setOnClickListener(null);
    viewXieyiRb = null;
    viewTvXieyi.setOnClickListener(null);
    viewTvXieyi = null;
    viewTvYinsi.setOnClickListener(null);
    viewTvYinsi = null;
    viewTvQq.setOnClickListener(null);
    viewTvQq = null;
    viewTvWechat.setOnClickListener(null);
    viewTvWechat = null;
    viewPasswordLoginTv.setOnClickListener(null);
    viewPasswordLoginTv = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewHelpTv.setOnClickListener(null);
    viewHelpTv = null;
  }
}

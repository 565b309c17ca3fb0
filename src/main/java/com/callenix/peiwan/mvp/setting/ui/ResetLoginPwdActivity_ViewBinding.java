/*
 * Binds ResetLoginPwdActivity's view fields and click handlers with ButterKnife. The constructor
 * looks up each required view under a root view and assigns it to the activity's package-visible
 * fields. It routes the code, next and country-prefix views to onViewClicked through
 * DebouncingOnClickListener, which ignores rapid repeat clicks. The activity can use its fields
 * only after construction. unbind clears fields and listeners and works just once.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class ResetLoginPwdActivity_ViewBinding implements Unbinder {
  private ResetLoginPwdActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View viewTvCode;

  private View viewTvNext;

  private View viewParagraphNumberTv;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public ResetLoginPwdActivity_ViewBinding(ResetLoginPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetLoginPwdActivity_ViewBinding(final ResetLoginPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // findRequiredView fails when the id is missing from the layout; the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    viewTvCode = view;
    // The anonymous listener holds the target, so clicks reach the activity's onViewClicked with
    // the clicked view, which the activity then switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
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
    target.paragraphLl = Utils.findRequiredViewAsType(source, R.id.paragraph_ll, "field 'paragraphLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ResetLoginPwdActivity target = this.target;
    // A null target marks an earlier unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;
    target.etCode = null;
    target.tvCode = null;
    target.etPassword = null;
    target.tvNext = null;
    target.paragraphNumberTv = null;
    target.paragraphLl = null;

    // Clearing the listeners drops each view's reference to the activity, held through the
    // anonymous classes.
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewParagraphNumberTv.setOnClickListener(null);
    viewParagraphNumberTv = null;
  }
}

/*
 * Connects BindTelActivity's view fields and its click handler to the inflated layout. The
 * constructor looks up each required view by id, stores it in the matching activity field, and
 * gives six clickable views a debouncing listener that forwards to onViewClicked. The clickable
 * views are also kept here so unbind can remove their listeners. unbind clears the activity's
 * fields and those listeners and may be called only once.
 */
package com.callenix.peiwan.mvp.login.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.PowerfulEditText;

public class BindTelActivity_ViewBinding implements Unbinder {
  private BindTelActivity target;

  /**
   * Held only so unbind can detach the listeners later.
   */
  private View tvCodeClickView;
  private View tvNextClickView;
  private View paragraphNumberClickView;
  private View ivBackClickView;
  private View skipTvClickView;
  private View helpTvClickView;

  @UiThread
  public BindTelActivity_ViewBinding(BindTelActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindTelActivity_ViewBinding(final BindTelActivity target, View source) {
    this.target = target;

    // Utils throws an exception naming the field if the id is missing or the view has another
    // type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", PowerfulEditText.class);
    View view;
    // tvCode is both a bound field and a click source, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeClickView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to the shared
    // onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paragraph_number_tv, "field 'paragraphNumberTv' and method 'onViewClicked'");
    target.paragraphNumberTv = Utils.castView(view, R.id.paragraph_number_tv, "field 'paragraphNumberTv'", TextView.class);
    paragraphNumberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, skip and help have no fields; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_tv, "method 'onViewClicked'");
    skipTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_tv, "method 'onViewClicked'");
    helpTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindTelActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.etPhone = null;
    target.etPassword = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvNext = null;
    target.paragraphNumberTv = null;

    // Removing listeners releases the anonymous listeners, which hold the activity.
    tvCodeClickView.setOnClickListener(null);
    tvCodeClickView = null;
    tvNextClickView.setOnClickListener(null);
    tvNextClickView = null;
    paragraphNumberClickView.setOnClickListener(null);
    paragraphNumberClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    skipTvClickView.setOnClickListener(null);
    skipTvClickView = null;
    helpTvClickView.setOnClickListener(null);
    helpTvClickView = null;
  }
}

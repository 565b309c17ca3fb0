/*
 * Attaches click listeners to six rows of the SpreadActivity layout and forwards each tap to
 * SpreadActivity.onViewClicked(View), which starts the matching screen. The rows are not stored on
 * the activity. This class keeps them itself so that unbind() can remove the listeners. A binding
 * is unbound once: the activity reference is cleared then, and a repeat call throws.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SpreadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null value marks the binding as finished.
   */
  private SpreadActivity target;

  private View zwExtensionRlView;

  private View cautionMoneyRlView;

  private View phoneRemindRlView;

  private View orderDiscountRlView;

  private View experienceSettingsRlView;

  private View messageSettingsRlView;

  public SpreadActivity_ViewBinding(SpreadActivity target) {
    // Searches the whole window content for the ids, so the layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public SpreadActivity_ViewBinding(final SpreadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView puts the description string into its exception when the id is absent, so a
    // missing row fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.zw_extension_rl, "method 'onViewClicked'");
    zwExtensionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.caution_money_rl, "method 'onViewClicked'");
    cautionMoneyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_remind_rl, "method 'onViewClicked'");
    phoneRemindRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_discount_rl, "method 'onViewClicked'");
    orderDiscountRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.experience_settings_rl, "method 'onViewClicked'");
    experienceSettingsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_settings_rl, "method 'onViewClicked'");
    messageSettingsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SpreadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener removes the anonymous class's reference to the activity; the saved
    // views are then dropped.
    zwExtensionRlView.setOnClickListener(null);
    zwExtensionRlView = null;
    cautionMoneyRlView.setOnClickListener(null);
    cautionMoneyRlView = null;
    phoneRemindRlView.setOnClickListener(null);
    phoneRemindRlView = null;
    orderDiscountRlView.setOnClickListener(null);
    orderDiscountRlView = null;
    experienceSettingsRlView.setOnClickListener(null);
    experienceSettingsRlView = null;
    messageSettingsRlView.setOnClickListener(null);
    messageSettingsRlView = null;
  }
}

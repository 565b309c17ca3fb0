/*
 * Wires a SpreadFragment's layout to the fragment. The constructor looks up one TextView and seven
 * row views under the given root and stores two of them in the fragment's fields. It sends clicks
 * on all seven rows to the fragment's single onViewClicked handler through debouncing listeners.
 * Each row is also kept in a field of this binder so that unbind can detach its listener later.
 * unbind clears the fragment's fields and the listeners, and a second call throws
 * IllegalStateException.
 */
package com.callenix.peiwan.mvp.my.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SpreadFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null here marks the bindings as already cleared.
   */
  private SpreadFragment target;

  /**
   * These seven fields hold the clickable rows so that unbind can remove their listeners. Only
   * message_custom_rl is also given to the fragment as a typed field.
   */
  private View messageCustomRlView;

  private View zwExtensionRlView;

  private View cautionMoneyRlView;

  private View phoneRemindRlView;

  private View orderDiscountRlView;

  private View experienceSettingsRlView;

  private View messageSettingsRlView;

  /**
   * Each findRequired lookup throws if the id is absent under source, and the description string
   * names the field or method that needed it.
   */
  public SpreadFragment_ViewBinding(final SpreadFragment target, View source) {
    this.target = target;

    View view;
    target.customTv = Utils.findRequiredViewAsType(source, R.id.custom_tv, "field 'customTv'", TextView.class);
    // This row is both a field and a click target, so it is found once as a plain View and then
    // cast. castView fails if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.message_custom_rl, "field 'messageCustomRl' and method 'onViewClicked'");
    target.messageCustomRl = Utils.castView(view, R.id.message_custom_rl, "field 'messageCustomRl'", RelativeLayout.class);
    messageCustomRlView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // next main-thread post. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven rows share this handler, so the fragment must tell them apart by the id of the
        // passed view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zw_extension_rl, "method 'onViewClicked'");
    zwExtensionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.caution_money_rl, "method 'onViewClicked'");
    cautionMoneyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_remind_rl, "method 'onViewClicked'");
    phoneRemindRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_discount_rl, "method 'onViewClicked'");
    orderDiscountRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.experience_settings_rl, "method 'onViewClicked'");
    experienceSettingsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_settings_rl, "method 'onViewClicked'");
    messageSettingsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any other cleanup, so a
    // repeated call hits the null check and throws.
    SpreadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTv = null;
    target.messageCustomRl = null;

    // The anonymous listeners capture the fragment, so removing them stops the rows from keeping
    // it reachable.
    messageCustomRlView.setOnClickListener(null);
    messageCustomRlView = null;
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

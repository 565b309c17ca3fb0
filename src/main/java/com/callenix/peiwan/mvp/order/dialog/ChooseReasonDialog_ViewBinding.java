/*
 * Links ChooseReasonDialog's view fields to the views of its window and sends commit-button clicks
 * to clickCommit, and can undo both. The one-argument constructor uses the dialog's decor view as
 * the root, so the dialog's content must already be set. Each lookup throws, naming the field, if
 * its id is missing or the view has the wrong type. unbind clears the fields and the listener and
 * may run only once.
 */
package com.callenix.peiwan.mvp.order.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class ChooseReasonDialog_ViewBinding implements Unbinder {
  private ChooseReasonDialog target;

  private View viewBtCommit;

  @UiThread
  public ChooseReasonDialog_ViewBinding(ChooseReasonDialog target) {
    // Searching from the decor view instead of the inflated layout alone also finds views outside
    // that layout, such as the design_bottom_sheet container bound below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseReasonDialog_ViewBinding(final ChooseReasonDialog target, View source) {
    this.target = target;

    View view;
    target.layoutReason = Utils.findRequiredViewAsType(source, R.id.design_bottom_sheet, "field 'layoutReason'", FrameLayout.class);
    target.tvReason1 = Utils.findRequiredViewAsType(source, R.id.tv_reason_1, "field 'tvReason1'", CheckedTextView.class);
    target.tvReason2 = Utils.findRequiredViewAsType(source, R.id.tv_reason_2, "field 'tvReason2'", CheckedTextView.class);
    target.tvReason3 = Utils.findRequiredViewAsType(source, R.id.tv_reason_3, "field 'tvReason3'", CheckedTextView.class);
    target.tvReason4 = Utils.findRequiredViewAsType(source, R.id.tv_reason_4, "field 'tvReason4'", CheckedTextView.class);
    target.tvReason5 = Utils.findRequiredViewAsType(source, R.id.tv_reason_5, "field 'tvReason5'", CheckedTextView.class);
    target.tvReason6 = Utils.findRequiredViewAsType(source, R.id.tv_reason_6, "field 'tvReason6'", CheckedTextView.class);
    // The button view is also stored in viewBtCommit so unbind can remove its listener after the
    // field is nulled.
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'clickCommit'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    viewBtCommit = view;
    // The debouncing listener ignores a repeat click that arrives before its reset runs, so a
    // quick double tap triggers clickCommit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseReasonDialog target = this.target;
    // A second unbind throws instead of silently nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutReason = null;
    target.tvReason1 = null;
    target.tvReason2 = null;
    target.tvReason3 = null;
    target.tvReason4 = null;
    target.tvReason5 = null;
    target.tvReason6 = null;
    target.btCommit = null;

    // Removing the listener drops the click handler's reference to the dialog.
    viewBtCommit.setOnClickListener(null);
    viewBtCommit = null;
  }
}

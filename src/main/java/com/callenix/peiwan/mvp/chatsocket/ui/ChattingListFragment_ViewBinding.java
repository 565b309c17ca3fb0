/*
 * Binds the chat list fragment's notification banner and recommended-task entry views into its
 * fields, and routes clicks on the open-settings button and the close icon to the fragment. The
 * constructor does the binding; unbind() later clears the fields and detaches both listeners, and
 * it may run only once per binding.
 */
package com.callenix.peiwan.mvp.chatsocket.ui;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class ChattingListFragment_ViewBinding implements Unbinder {
  private ChattingListFragment target;

  /**
   * The clicked views are kept here only so that unbind() can remove their listeners.
   */
  private View view7f0906b7;

  private View view7f0907ad;

  public ChattingListFragment_ViewBinding(final ChattingListFragment target, View source) {
    this.target = target;

    View view;
    target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notification_layout, "field 'notificationLayout'", LinearLayout.class);
    target.layoutEntry =
        Utils.findRequiredViewAsType(source, R.id.layout_recommend_task_entry, "field 'layoutEntry'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.open_notification_setting, "method 'onViewClicked'");
    view7f0906b7 = view;
    // Both buttons call the same onViewClicked(View) and pass the clicked view, so the fragment
    // must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_notification_close, "method 'onViewClicked'");
    view7f0907ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChattingListFragment target = this.target;
    // A second unbind() finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationLayout = null;
    target.layoutEntry = null;

    view7f0906b7.setOnClickListener(null);
    view7f0906b7 = null;
    view7f0907ad.setOnClickListener(null);
    view7f0907ad = null;
  }
}

/*
 * Connects PhoneRemindActivity to its layout. It fills the activity's four view fields by id and
 * attaches debounced click listeners to the switch icon, the action text and the reminder row, all
 * forwarding to onViewClicked. The row takes clicks but is not kept as a field, while its check
 * icon is a field only. unbind clears the fields and the listeners and throws if called twice.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class PhoneRemindActivity_ViewBinding implements Unbinder {
  private PhoneRemindActivity target;

  private View viewPhonecbAll;

  private View viewPhoneRemindTv;

  private View viewRemindCheckLl;

  @UiThread
  public PhoneRemindActivity_ViewBinding(PhoneRemindActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneRemindActivity_ViewBinding(final PhoneRemindActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view is not a TextView, and names the field in the
    // message.
    target.phoneRemindDayTv = Utils.findRequiredViewAsType(source, R.id.phone_remind_day_tv, "field 'phoneRemindDayTv'", TextView.class);
    target.remindCheckIv = Utils.findRequiredViewAsType(source, R.id.remind_check_iv, "field 'remindCheckIv'", ImageView.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.phonecb_all, "field 'phonecbAll' and method 'onViewClicked'");
    target.phonecbAll = Utils.castView(view, R.id.phonecb_all, "field 'phonecbAll'", ImageView.class);
    viewPhonecbAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_remind_tv, "field 'phoneRemindTv' and method 'onViewClicked'");
    target.phoneRemindTv = Utils.castView(view, R.id.phone_remind_tv, "field 'phoneRemindTv'", TextView.class);
    viewPhoneRemindTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The whole row receives the click, while remindCheckIv is only redrawn by the activity.
    view = Utils.findRequiredView(source, R.id.remind_check_ll, "method 'onViewClicked'");
    viewRemindCheckLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneRemindActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneRemindDayTv = null;
    target.remindCheckIv = null;
    target.phonecbAll = null;
    target.phoneRemindTv = null;

    // Removing the listeners stops these views from holding the anonymous classes that capture the
    // activity.
    viewPhonecbAll.setOnClickListener(null);
    viewPhonecbAll = null;
    viewPhoneRemindTv.setOnClickListener(null);
    viewPhoneRemindTv = null;
    viewRemindCheckLl.setOnClickListener(null);
    viewRemindCheckLl = null;
  }
}

/*
 * Connects the dialog's open and cancel buttons to LocationDialog.clickOpen and clickCancel, and
 * undoes that in unbind by clearing the target and both listeners.
 */
package com.callenix.peiwan.mvp.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class LocationDialog_ViewBinding implements Unbinder {
  private LocationDialog target;

  private View viewBtOpen;

  private View viewBtCancel;

  public LocationDialog_ViewBinding(final LocationDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id, so a
    // renamed button fails when binding rather than on click.
    view = Utils.findRequiredView(source, R.id.bt_open, "method 'clickOpen'");
    viewBtOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'clickCancel'");
    viewBtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtOpen.setOnClickListener(null);
    viewBtOpen = null;
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
  }
}

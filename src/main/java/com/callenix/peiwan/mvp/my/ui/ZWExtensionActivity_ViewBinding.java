/*
 * Binds the switch image of ZWExtensionActivity to its cbAll field and sends taps on it to the
 * activity's no-argument onViewClicked(), which requests the status toggle. unbind() clears the
 * field and the listener, and throws if called twice.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class ZWExtensionActivity_ViewBinding implements Unbinder {
  private ZWExtensionActivity target;

  private View cbAllClickView;

  public ZWExtensionActivity_ViewBinding(ZWExtensionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZWExtensionActivity_ViewBinding(final ZWExtensionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", ImageView.class);
    cbAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is not passed on, because the activity has only this one switch to react
        // to.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ZWExtensionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAll = null;

    cbAllClickView.setOnClickListener(null);
    cbAllClickView = null;
  }
}

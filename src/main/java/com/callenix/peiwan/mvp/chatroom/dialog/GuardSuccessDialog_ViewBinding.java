/*
 * Connects GuardSuccessDialog's button and layout to their fields and the button's clicks to
 * clickKnow, and releases all of them again in unbind.
 */
package com.callenix.peiwan.mvp.chatroom.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class GuardSuccessDialog_ViewBinding implements Unbinder {
  private GuardSuccessDialog target;

  private View btKnowView;

  @UiThread
  public GuardSuccessDialog_ViewBinding(final GuardSuccessDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout; the
    // same view becomes both the field and the click source.
    view = Utils.findRequiredView(source, R.id.bt_know, "field 'btKnow' and method 'clickKnow'");
    target.btKnow = Utils.castView(view, R.id.bt_know, "field 'btKnow'", Button.class);
    btKnowView = view;
    // The debouncing listener drops a click that arrives right after another, so clickKnow does
    // not run twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickKnow();
      }
    });
    target.layoutSuccess = Utils.findRequiredViewAsType(source, R.id.layout_guard_success, "field 'layoutSuccess'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuardSuccessDialog target = this.target;
    // A second unbind throws, since the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btKnow = null;
    target.layoutSuccess = null;

    btKnowView.setOnClickListener(null);
    btKnowView = null;
  }
}

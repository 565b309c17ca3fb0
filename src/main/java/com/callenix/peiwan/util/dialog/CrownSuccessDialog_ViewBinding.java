/*
 * The constructor finds the icon and submit views in source and stores them in the target; unbind
 * clears both fields.
 */
package com.callenix.peiwan.util.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

/** Binds the crown success dialog views. */
public class CrownSuccessDialog_ViewBinding implements Unbinder {
  private CrownSuccessDialog target;

  @UiThread
  public CrownSuccessDialog_ViewBinding(CrownSuccessDialog target, View source) {
    this.target = target;

    // Both ids must exist in the inflated layout with these view types, or the lookup fails.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrownSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a second unbind throws instead of clearing twice.
    this.target = null;

    target.ivIcon = null;
    target.tvSubmit = null;
  }
}

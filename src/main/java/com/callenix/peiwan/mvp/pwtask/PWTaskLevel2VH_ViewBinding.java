/*
 * Binds bt_operate on a PWTaskLevel2VH to its btFollow field and to clickFollow, after the
 * superclass binding, with ButterKnife's debouncing listener ignoring rapid repeat taps. unbind
 * nulls the target and field, detaches the listener and calls the superclass; calling it twice
 * throws IllegalStateException.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class PWTaskLevel2VH_ViewBinding extends TaskLevelVH_ViewBinding {
  private PWTaskLevel2VH target;

  /**
   * Held only so unbind can clear the listener.
   */
  private View view7f0902ac;

  public PWTaskLevel2VH_ViewBinding(final PWTaskLevel2VH target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_operate, "field 'btFollow' and method 'clickFollow'");
    target.btFollow = Utils.castView(view, R.id.bt_operate, "field 'btFollow'", Button.class);
    view7f0902ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFollow();
      }
    });
  }

  @Override
  public void unbind() {
    PWTaskLevel2VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btFollow = null;

    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;

    super.unbind();
  }
}

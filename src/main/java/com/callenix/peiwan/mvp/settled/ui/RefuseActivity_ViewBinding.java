/*
 * Binds RefuseActivity's reason text view and wires the update button to onViewClicked through a
 * debounced listener. unbind clears the field and detaches the listener, and both lookups fail at
 * bind time if either view is missing from the layout.
 */
package com.callenix.peiwan.mvp.settled.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class RefuseActivity_ViewBinding implements Unbinder {
  private RefuseActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewUpdataService;

  @UiThread
  public RefuseActivity_ViewBinding(RefuseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefuseActivity_ViewBinding(final RefuseActivity target, View source) {
    this.target = target;

    View view;
    target.refuseNote = Utils.findRequiredViewAsType(source, R.id.refuse_note, "field 'refuseNote'", TextView.class);
    // Only the click is bound here; the button itself has no field on the activity.
    view = Utils.findRequiredView(source, R.id.updata_service, "method 'onViewClicked'");
    viewUpdataService = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefuseActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refuseNote = null;

    // Detaching the listener drops its reference to the activity captured in the constructor.
    viewUpdataService.setOnClickListener(null);
    viewUpdataService = null;
  }
}

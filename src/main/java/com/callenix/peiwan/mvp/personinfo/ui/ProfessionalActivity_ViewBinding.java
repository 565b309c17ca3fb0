/*
 * Binds ProfessionalActivity's RecyclerView field and clears it again. The one-argument
 * constructor searches the activity's decor view, and the two-argument one looks up
 * professional_rv in the given source view. unbind clears the field and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class ProfessionalActivity_ViewBinding implements Unbinder {
  private ProfessionalActivity target;

  @UiThread
  public ProfessionalActivity_ViewBinding(ProfessionalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfessionalActivity_ViewBinding(ProfessionalActivity target, View source) {
    this.target = target;

    // The lookup throws an error naming the field if the id is absent or the view is not a
    // RecyclerView.
    target.professionalRv = Utils.findRequiredViewAsType(source, R.id.professional_rv, "field 'professionalRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.professionalRv = null;
  }
}

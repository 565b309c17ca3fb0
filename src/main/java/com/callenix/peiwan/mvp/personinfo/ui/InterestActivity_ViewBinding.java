/*
 * Binds InterestActivity's count label and its interest grid by id, and clears both fields on
 * unbind. No listeners are attached.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class InterestActivity_ViewBinding implements Unbinder {
  private InterestActivity target;

  public InterestActivity_ViewBinding(InterestActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InterestActivity_ViewBinding(InterestActivity target, View source) {
    this.target = target;

    target.interestTv = Utils.findRequiredViewAsType(source, R.id.interest_tv, "field 'interestTv'", TextView.class);
    target.interestRv = Utils.findRequiredViewAsType(source, R.id.interest_rv, "field 'interestRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InterestActivity target = this.target;
    // A second unbind() throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interestTv = null;
    target.interestRv = null;
  }
}

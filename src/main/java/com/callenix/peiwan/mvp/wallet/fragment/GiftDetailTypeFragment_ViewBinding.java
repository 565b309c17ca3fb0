/*
 * Butter Knife binding that looks up tv_person in the inflated view, assigns it to
 * GiftDetailTypeFragment.tvPerson, and clears it again on unbind.
 */
package com.callenix.peiwan.mvp.wallet.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class GiftDetailTypeFragment_ViewBinding implements Unbinder {
  private GiftDetailTypeFragment target;

  @UiThread
  public GiftDetailTypeFragment_ViewBinding(GiftDetailTypeFragment target, View source) {
    this.target = target;

    // Throws if the layout has no tv_person view or it is not a TextView.
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftDetailTypeFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPerson = null;
  }
}

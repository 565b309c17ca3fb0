/*
 * Assigns PersonalityFargment's RecyclerView by resource id and sets it back to null on unbind.
 */
package com.callenix.peiwan.mvp.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class PersonalityFargment_ViewBinding implements Unbinder {
  private PersonalityFargment target;

  public PersonalityFargment_ViewBinding(PersonalityFargment target, View source) {
    this.target = target;

    target.itemPersonalityRv = Utils.findRequiredViewAsType(source, R.id.item_personality_rv, "field 'itemPersonalityRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonalityFargment target = this.target;
    // target becomes null after the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPersonalityRv = null;
  }
}

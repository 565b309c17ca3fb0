/*
 * Assigns PersonalityDataCardFragment's RecyclerView by resource id and sets it back to null on
 * unbind.
 */
package com.callenix.peiwan.mvp.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class PersonalityDataCardFragment_ViewBinding implements Unbinder {
  private PersonalityDataCardFragment target;

  public PersonalityDataCardFragment_ViewBinding(PersonalityDataCardFragment target,
      View source) {
    this.target = target;

    target.itemPersonalityDataCardRv = Utils.findRequiredViewAsType(source, R.id.item_personality_data_card_rv, "field 'itemPersonalityDataCardRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonalityDataCardFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPersonalityDataCardRv = null;
  }
}

/*
 * Binds the rewardList RecyclerView of a DynamicRewardFragment from its root view, failing if that
 * id is not found, and clears it again on unbind.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class DynamicRewardFragment_ViewBinding implements Unbinder {
  private DynamicRewardFragment target;

  @UiThread
  public DynamicRewardFragment_ViewBinding(DynamicRewardFragment target, View source) {
    this.target = target;

    target.rewardList = Utils.findRequiredViewAsType(source, R.id.rewardList, "field 'rewardList'", RecyclerView.class);
  }

  /**
   * Nulling target on the first call makes a second unbind throw IllegalStateException.
   */
  @Override
  public void unbind() {
    DynamicRewardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardList = null;
  }
}

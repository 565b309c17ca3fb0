/*
 * Binds the replyList RecyclerView of a DynamicReplyFragment from its root view, failing if that
 * id is not found, and clears it again on unbind.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class DynamicReplyFragment_ViewBinding implements Unbinder {
  private DynamicReplyFragment target;

  @UiThread
  public DynamicReplyFragment_ViewBinding(DynamicReplyFragment target, View source) {
    this.target = target;

    target.replyList = Utils.findRequiredViewAsType(source, R.id.replyList, "field 'replyList'", RecyclerView.class);
  }

  /**
   * Because target is nulled on the first call, a second unbind throws IllegalStateException.
   */
  @Override
  public void unbind() {
    DynamicReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyList = null;
  }
}

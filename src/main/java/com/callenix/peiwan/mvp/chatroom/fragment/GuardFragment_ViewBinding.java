/*
 * Assigns GuardFragment's RecyclerView and empty-state LinearLayout from the inflated root by id,
 * and throws if either is missing or has the wrong type. unbind nulls both fields and may be
 * called only once; a second call throws IllegalStateException.
 */
package com.callenix.peiwan.mvp.chatroom.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class GuardFragment_ViewBinding implements Unbinder {
  private GuardFragment target;

  public GuardFragment_ViewBinding(GuardFragment target, View source) {
    this.target = target;

    target.loveGuardRv = Utils.findRequiredViewAsType(source, R.id.love_guard_rv, "field 'loveGuardRv'", RecyclerView.class);
    target.guardEmptyLl = Utils.findRequiredViewAsType(source, R.id.guard_empty_ll, "field 'guardEmptyLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loveGuardRv = null;
    target.guardEmptyLl = null;
  }
}

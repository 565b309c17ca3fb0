/*
 * Binds the fragment's RecyclerView from the view passed in and nulls it on unbind. A second
 * unbind throws because the target is cleared first. There is no decor-view constructor, so the
 * caller always supplies the root view.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  public GiftFragment_ViewBinding(GiftFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}

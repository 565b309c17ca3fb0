/*
 * Binds RoomRankListActivity's five view fields to their layout ids on construction. unbind clears
 * all five fields, and it may be called only once.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RoomRankListActivity_ViewBinding implements Unbinder {
  private RoomRankListActivity target;

  @UiThread
  public RoomRankListActivity_ViewBinding(RoomRankListActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomRankListActivity_ViewBinding(RoomRankListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name appears in that error.
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
    target.stlType = Utils.findRequiredViewAsType(source, R.id.stl_type, "field 'stlType'", SlidingTabLayout.class);
    target.llSeat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'llSeat'", LinearLayout.class);
    target.ivRule = Utils.findRequiredViewAsType(source, R.id.iv_rule, "field 'ivRule'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomRankListActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpRank = null;
    target.stlType = null;
    target.llSeat = null;
    target.ivRule = null;
    target.ivClose = null;
  }
}

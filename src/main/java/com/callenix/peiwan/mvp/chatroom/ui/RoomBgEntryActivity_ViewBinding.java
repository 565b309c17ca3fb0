/*
 * Binds the three views of the room-background screen to the activity's fields from a root view,
 * which is the window's decor view by default. unbind nulls those fields and drops the target, so
 * a second unbind throws IllegalStateException instead of failing silently.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

/** Binds the room background preview views. */
public class RoomBgEntryActivity_ViewBinding implements Unbinder {
  private RoomBgEntryActivity target;

  @UiThread
  public RoomBgEntryActivity_ViewBinding(RoomBgEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomBgEntryActivity_ViewBinding(RoomBgEntryActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the view id is missing or of another type,
    // rather than leaving the field null.
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomBgEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancle = null;
    target.tvOk = null;
    target.imgBg = null;
  }
}

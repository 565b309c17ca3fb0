/*
 * Binds the confirm button and the title input of the room-name screen into the activity, by
 * default searching the window's decor view. unbind clears both fields and the target, and any
 * later unbind throws because the target is already null.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

/** Binds the room name screen views. */
public class SetRoomNameActivity_ViewBinding implements Unbinder {
  private SetRoomNameActivity target;

  @UiThread
  public SetRoomNameActivity_ViewBinding(SetRoomNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetRoomNameActivity_ViewBinding(SetRoomNameActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is missing or of the wrong
    // type.
    target.tvBtnok = Utils.findRequiredViewAsType(source, R.id.tv_btnok, "field 'tvBtnok'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetRoomNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtnok = null;
    target.etTitle = null;
  }
}

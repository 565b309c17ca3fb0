/*
 * Connects a PKResultDialog to its inflated layout. The constructor looks up each view by id,
 * checks its class and stores it in the dialog's package-private fields, then wires the close
 * button to clickClose. unbind reverses this by nulling the fields and removing the listener. It
 * may run only once, because a second call throws IllegalStateException. The dialog's drawing code
 * relies on these fields being set before showPKResult runs.
 */
package com.callenix.peiwan.mvp.chatroom.roompk;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.widget.PKProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PKResultDialog_ViewBinding implements Unbinder {
  private PKResultDialog target;

  private View btCloseView;

  @UiThread
  public PKResultDialog_ViewBinding(final PKResultDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // class, so the dialog layout must contain every id used here.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.ivLeftAvatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'ivLeftAvatar'", CircleImageView.class);
    target.ivLeftAvatarFrame = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar_frame, "field 'ivLeftAvatarFrame'", ImageView.class);
    target.ivLeftText = Utils.findRequiredViewAsType(source, R.id.iv_left_text, "field 'ivLeftText'", ImageView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeftText'", TextView.class);
    target.ivRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'ivRightAvatar'", CircleImageView.class);
    target.ivRightAvatarFrame = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar_frame, "field 'ivRightAvatarFrame'", ImageView.class);
    target.ivRightText = Utils.findRequiredViewAsType(source, R.id.iv_right_text, "field 'ivRightText'", ImageView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRightText'", TextView.class);
    target.pkProgressBar = Utils.findRequiredViewAsType(source, R.id.pk_progress, "field 'pkProgressBar'", PKProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'clickClose'");
    btCloseView = view;
    // The debouncing listener ignores further clicks that arrive while one is still being handled,
    // so a quick double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    PKResultDialog target = this.target;
    // target also works as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.ivLeftAvatar = null;
    target.ivLeftAvatarFrame = null;
    target.ivLeftText = null;
    target.tvLeftText = null;
    target.ivRightAvatar = null;
    target.ivRightAvatarFrame = null;
    target.ivRightText = null;
    target.tvRightText = null;
    target.pkProgressBar = null;

    // Removing the listener drops the reference to target that the anonymous listener holds.
    btCloseView.setOnClickListener(null);
    btCloseView = null;
  }
}

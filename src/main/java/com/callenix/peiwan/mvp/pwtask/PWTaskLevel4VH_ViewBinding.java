/*
 * Binds the avatar, nickname and tip views of a PWTaskLevel4VH after the superclass binding; this
 * level has no button, so no click listener is attached or removed. unbind clears the three fields
 * and the target, then calls the superclass, and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callenix.peiwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PWTaskLevel4VH_ViewBinding extends TaskLevelVH_ViewBinding {
  private PWTaskLevel4VH target;

  public PWTaskLevel4VH_ViewBinding(PWTaskLevel4VH target, View source) {
    super(target, source);

    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    PWTaskLevel4VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvTips = null;

    super.unbind();
  }
}

/*
 * Adds the two avatar image views of BossTaskLevel1VH on top of the TaskLevelVH bindings set by
 * the superclass constructor. unbind clears this class's fields first and calls super.unbind last.
 * A repeated call throws IllegalStateException.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.callenix.peiwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BossTaskLevel1VH_ViewBinding extends TaskLevelVH_ViewBinding {
  private BossTaskLevel1VH target;

  @UiThread
  public BossTaskLevel1VH_ViewBinding(BossTaskLevel1VH target, View source) {
    super(target, source);

    this.target = target;

    target.ivSelf = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'ivSelf'", CircleImageView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.civ_avatar_other, "field 'ivOther'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    BossTaskLevel1VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelf = null;
    target.ivOther = null;

    super.unbind();
  }
}

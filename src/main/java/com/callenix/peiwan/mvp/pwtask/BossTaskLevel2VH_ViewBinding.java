/*
 * Binds BossTaskLevel2VH's avatar, nickname and button fields after the TaskLevelVH bindings.
 * Clicks on bt_operate are routed to clickFollow through a DebouncingOnClickListener. unbind
 * clears the fields, detaches the listener and then calls super.unbind, and it throws
 * IllegalStateException if called twice.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BossTaskLevel2VH_ViewBinding extends TaskLevelVH_ViewBinding {
  private BossTaskLevel2VH target;

  /**
   * Holds the clickable view apart from the target's fields, so unbind can still remove the
   * listener after nulling target.btFollow.
   */
  private View btFollowView;

  @UiThread
  public BossTaskLevel2VH_ViewBinding(final BossTaskLevel2VH target, View source) {
    super(target, source);

    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.bt_operate, "field 'btFollow' and method 'clickFollow'");
    target.btFollow = Utils.castView(view, R.id.bt_operate, "field 'btFollow'", Button.class);
    btFollowView = view;
    // The debouncing listener ignores repeat taps that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches clickFollow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickFollow();
      }
    });
  }

  @Override
  public void unbind() {
    BossTaskLevel2VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.btFollow = null;

    btFollowView.setOnClickListener(null);
    btFollowView = null;

    super.unbind();
  }
}

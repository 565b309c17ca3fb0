/*
 * Connects LoveWallFragment's view fields to views found by id under a root view, and routes four
 * views' clicks to onViewClicked. Each lookup goes through Butterknife's Utils, which throws if
 * the id is missing or the view has the wrong type; the message names the field or method. The
 * four clickable views are also kept in fields, so unbind can detach their listeners after it
 * clears the target's fields. unbind works once; a second call finds the target null and throws
 * IllegalStateException.
 */
package com.callenix.peiwan.mvp.chatroom.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.rclayout.RCImageView;

public class LoveWallFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null in unbind, which marks the bindings as released.
   */
  private LoveWallFragment target;

  /**
   * Views that carry click listeners, held only so unbind can remove those listeners.
   */
  private View addBbTvView;
  private View loveRlView;
  private View ruleTvView;
  private View bgRlView;

  /**
   * Assigns each found view straight into the target's fields, so those fields must stay visible
   * to this class.
   */
  public LoveWallFragment_ViewBinding(final LoveWallFragment target, View source) {
    this.target = target;

    View view;
    target.loveWallRv = Utils.findRequiredViewAsType(source, R.id.love_wall_rv, "field 'loveWallRv'", RecyclerView.class);
    target.headerLoveIv = Utils.findRequiredViewAsType(source, R.id.header_love_iv, "field 'headerLoveIv'", ImageView.class);
    target.headerLoveLineRl = Utils.findRequiredViewAsType(source, R.id.header_love_line_rl, "field 'headerLoveLineRl'", RelativeLayout.class);
    target.headerGAv = Utils.findRequiredViewAsType(source, R.id.header_g_av, "field 'headerGAv'", RCImageView.class);
    target.headerGName = Utils.findRequiredViewAsType(source, R.id.header_g_name, "field 'headerGName'", TextView.class);
    target.headerGLevesIv = Utils.findRequiredViewAsType(source, R.id.header_g_leves_iv, "field 'headerGLevesIv'", ImageView.class);
    target.headerGLhTv = Utils.findRequiredViewAsType(source, R.id.header_g_lh_tv, "field 'headerGLhTv'", TextView.class);
    target.headerGLhRl = Utils.findRequiredViewAsType(source, R.id.header_g_lh_rl, "field 'headerGLhRl'", RelativeLayout.class);
    target.headerLoveGRl = Utils.findRequiredViewAsType(source, R.id.header_love_g_rl, "field 'headerLoveGRl'", RelativeLayout.class);
    target.headerOAv = Utils.findRequiredViewAsType(source, R.id.header_o_av, "field 'headerOAv'", RCImageView.class);
    target.headerOName = Utils.findRequiredViewAsType(source, R.id.header_o_name, "field 'headerOName'", TextView.class);
    target.headerOLevesIv = Utils.findRequiredViewAsType(source, R.id.header_o_leves_iv, "field 'headerOLevesIv'", ImageView.class);
    target.headerOLhTv = Utils.findRequiredViewAsType(source, R.id.header_o_lh_tv, "field 'headerOLhTv'", TextView.class);
    target.headerOLhRl = Utils.findRequiredViewAsType(source, R.id.header_o_lh_rl, "field 'headerOLhRl'", RelativeLayout.class);
    target.headerLoveORl = Utils.findRequiredViewAsType(source, R.id.header_love_o_rl, "field 'headerLoveORl'", RelativeLayout.class);
    target.headerLoveRoomInfo = Utils.findRequiredViewAsType(source, R.id.header_love_room_info, "field 'headerLoveRoomInfo'", TextView.class);
    target.headerGiveInfoRl = Utils.findRequiredViewAsType(source, R.id.header_give_info_rl, "field 'headerGiveInfoRl'", RelativeLayout.class);
    // Clickable fields are found untyped first and then cast, so one lookup serves both the field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.header_add_bb_tv, "field 'headerAddBbTv' and method 'onViewClicked'");
    target.headerAddBbTv = Utils.castView(view, R.id.header_add_bb_tv, "field 'headerAddBbTv'", TextView.class);
    addBbTvView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerBbTv = Utils.findRequiredViewAsType(source, R.id.header_bb_tv, "field 'headerBbTv'", TextView.class);
    target.headerGiftIv = Utils.findRequiredViewAsType(source, R.id.header_gift_iv, "field 'headerGiftIv'", ImageView.class);
    target.headerGiftTv = Utils.findRequiredViewAsType(source, R.id.header_gift_tv, "field 'headerGiftTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_love_rl, "field 'headerLoveRl' and method 'onViewClicked'");
    target.headerLoveRl = Utils.castView(view, R.id.header_love_rl, "field 'headerLoveRl'", RelativeLayout.class);
    loveRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.love_wall_rule_tv, "field 'loveWallRuleTv' and method 'onViewClicked'");
    target.loveWallRuleTv = Utils.castView(view, R.id.love_wall_rule_tv, "field 'loveWallRuleTv'", TextView.class);
    ruleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loveWallEmptyLl = Utils.findRequiredViewAsType(source, R.id.love_wall_empty_ll, "field 'loveWallEmptyLl'", LinearLayout.class);
    // header_love_bg_rl has a click handler but no field, so its view is kept only in bgRlView.
    view = Utils.findRequiredView(source, R.id.header_love_bg_rl, "method 'onViewClicked'");
    bgRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoveWallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loveWallRv = null;
    target.headerLoveIv = null;
    target.headerLoveLineRl = null;
    target.headerGAv = null;
    target.headerGName = null;
    target.headerGLevesIv = null;
    target.headerGLhTv = null;
    target.headerGLhRl = null;
    target.headerLoveGRl = null;
    target.headerOAv = null;
    target.headerOName = null;
    target.headerOLevesIv = null;
    target.headerOLhTv = null;
    target.headerOLhRl = null;
    target.headerLoveORl = null;
    target.headerLoveRoomInfo = null;
    target.headerGiveInfoRl = null;
    target.headerAddBbTv = null;
    target.headerBbTv = null;
    target.headerGiftIv = null;
    target.headerGiftTv = null;
    target.headerLoveRl = null;
    target.loveWallRuleTv = null;
    target.loveWallEmptyLl = null;

    // The clickable views are still reachable through these fields, which lets their listeners be
    // removed after the target's fields are cleared.
    addBbTvView.setOnClickListener(null);
    addBbTvView = null;
    loveRlView.setOnClickListener(null);
    loveRlView = null;
    ruleTvView.setOnClickListener(null);
    ruleTvView = null;
    bgRlView.setOnClickListener(null);
    bgRlView = null;
  }
}

/*
 * Binds the PK dialog's layout views to its fields and wires its six clickable views to the
 * dialog's click methods. The constructor looks up each view by id, assigning some to dialog
 * fields and keeping each clickable one in a local field. unbind then reverses this: it nulls the
 * dialog's fields, detaches the listeners and drops the kept views. The binding is single-use, so
 * the constructor must run before unbind, and unbind may run only once.
 */
package com.callenix.peiwan.mvp.chatroom.roompk;

import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.widget.PKProgressBar;

public class PKDialog_ViewBinding implements Unbinder {
  private PKDialog target;

  /**
   * Each of these fields holds a view that received a click listener, so that unbind can detach it
   * even where the dialog has no field for that view.
   */
  private View btOpenView;

  private View ibRankListOpenView;

  private View btJoinView;

  private View btProfileView;

  private View btRankListView;

  private View ibHelpView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws during construction,
   * and the quoted description names the field or method in that error.
   */
  public PKDialog_ViewBinding(PKDialog target, View source) {
    this.target = target;

    View view;
    target.groupOngoing = Utils.findRequiredViewAsType(source, R.id.group_ongoing, "field 'groupOngoing'", Group.class);
    target.groupRankList = Utils.findRequiredViewAsType(source, R.id.group_rank_list, "field 'groupRankList'", Group.class);
    target.groupRankTop4 = Utils.findRequiredViewAsType(source, R.id.group_rank_list_top_4, "field 'groupRankTop4'", Group.class);
    target.tvMatchTips = Utils.findRequiredViewAsType(source, R.id.tv_match_tips, "field 'tvMatchTips'", TextView.class);
    target.tvBottomBg = Utils.findRequiredViewAsType(source, R.id.tv_bottom_bg, "field 'tvBottomBg'", TextView.class);
    // Views that are both fields and click targets are first found as plain View, then cast for
    // the field, and the uncast reference is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.bt_open, "field 'btOpen' and method 'clickOpen'");
    target.btOpen = Utils.castView(view, R.id.bt_open, "field 'btOpen'", Button.class);
    btOpenView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // next main-thread post, so a fast double tap calls clickOpen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpen();
      }
    });
    target.tvReadyTips = Utils.findRequiredViewAsType(source, R.id.tv_ready_tips, "field 'tvReadyTips'", TextView.class);
    target.groupAll = Utils.findRequiredViewAsType(source, R.id.group_all, "field 'groupAll'", Group.class);
    view = Utils.findRequiredView(source, R.id.ib_rank_list_open, "field 'ibRankListOpen' and method 'clickRankListOpen'");
    target.ibRankListOpen = Utils.castView(view, R.id.ib_rank_list_open, "field 'ibRankListOpen'", ImageButton.class);
    ibRankListOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRankListOpen();
      }
    });
    target.rvLeftTop4 = Utils.findRequiredViewAsType(source, R.id.rv_left_top_4, "field 'rvLeftTop4'", RecyclerView.class);
    target.rvRightTop4 = Utils.findRequiredViewAsType(source, R.id.rv_right_top_4, "field 'rvRightTop4'", RecyclerView.class);
    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
    target.pkProgressBar = Utils.findRequiredViewAsType(source, R.id.pk_progress, "field 'pkProgressBar'", PKProgressBar.class);
    target.ivLeftAvatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'ivLeftAvatar'", ImageView.class);
    target.ivRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'ivRightAvatar'", ImageView.class);
    target.tvLeftNickName = Utils.findRequiredViewAsType(source, R.id.tv_left_nickname, "field 'tvLeftNickName'", TextView.class);
    target.tvRightNickName = Utils.findRequiredViewAsType(source, R.id.tv_right_nickname, "field 'tvRightNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_join, "field 'btJoin' and method 'clickJoin'");
    target.btJoin = Utils.castView(view, R.id.bt_join, "field 'btJoin'", Button.class);
    btJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJoin();
      }
    });
    // bt_profile, bt_rank_list and ib_help have only click methods and no dialog field, so
    // btProfileView, btRankListView and ibHelpView are their only references here.
    view = Utils.findRequiredView(source, R.id.bt_profile, "method 'clickPersonalData'");
    btProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPersonalData();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_rank_list, "method 'clickRankList'");
    btRankListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRankList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_help, "method 'clickHelp'");
    ibHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelp();
      }
    });
  }

  @Override
  public void unbind() {
    PKDialog target = this.target;
    // target is cleared before any other work, so a second unbind throws instead of dereferencing
    // the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupOngoing = null;
    target.groupRankList = null;
    target.groupRankTop4 = null;
    target.tvMatchTips = null;
    target.tvBottomBg = null;
    target.btOpen = null;
    target.tvReadyTips = null;
    target.groupAll = null;
    target.ibRankListOpen = null;
    target.rvLeftTop4 = null;
    target.rvRightTop4 = null;
    target.rvLeft = null;
    target.rvRight = null;
    target.pkProgressBar = null;
    target.ivLeftAvatar = null;
    target.ivRightAvatar = null;
    target.tvLeftNickName = null;
    target.tvRightNickName = null;
    target.btJoin = null;

    // Detaching listeners stops the anonymous classes, which capture target, from holding the
    // dialog through the views after unbinding.
    btOpenView.setOnClickListener(null);
    btOpenView = null;
    ibRankListOpenView.setOnClickListener(null);
    ibRankListOpenView = null;
    btJoinView.setOnClickListener(null);
    btJoinView = null;
    btProfileView.setOnClickListener(null);
    btProfileView = null;
    btRankListView.setOnClickListener(null);
    btRankListView = null;
    ibHelpView.setOnClickListener(null);
    ibHelpView = null;
  }
}

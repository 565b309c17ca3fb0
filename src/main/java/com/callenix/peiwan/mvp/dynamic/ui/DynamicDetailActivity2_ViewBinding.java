/*
 * Attaches DynamicDetailActivity2's view fields to the views in its layout and sends clicks on
 * five of them to the activity's handlers. Taps on btn_follow, iv_zan and iv_gift go to
 * onViewClicked, and taps on rl_person and bt_send go to onClickPerson, each through a
 * DebouncingOnClickListener. Those five views are also kept in fields of this class so unbind can
 * still detach their listeners after it has cleared the activity's fields. The constructor must
 * run before the activity uses any bound field, and unbind may run only once.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.AvatarFrameView;
import com.callenix.peiwan.widget.NamingView;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DynamicDetailActivity2_ViewBinding implements Unbinder {
  private DynamicDetailActivity2 target;

  /**
   * Kept apart from the target's fields because unbind nulls those first and still needs these
   * views to remove their listeners.
   */
  private View btnFollowView;
  private View rlPersonView;
  private View ivZanView;
  private View ivGiftView;
  private View btSendView;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * window.
   */
  @UiThread
  public DynamicDetailActivity2_ViewBinding(DynamicDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity2_ViewBinding(final DynamicDetailActivity2 target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", AvatarFrameView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", NamingView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    // Reused for each clickable id: found as a plain View, cast to the field's type, kept for
    // unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClicked'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    btnFollowView = view;
    // The anonymous listener captures target, and onViewClicked receives the clicked view, which
    // it shares with iv_zan and iv_gift.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'onClickPerson'");
    target.rlPerson = Utils.castView(view, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
    rlPersonView = view;
    // rl_person and bt_send both lead to onClickPerson with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPerson(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerPic = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'recyclerPic'", RecyclerView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.recyclerService = Utils.findRequiredViewAsType(source, R.id.recycler_service, "field 'recyclerService'", RecyclerView.class);
    target.sViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'sViewPager'", SViewPager.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'ivZan' and method 'onViewClicked'");
    target.ivZan = Utils.castView(view, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    ivZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onViewClicked'");
    target.ivGift = Utils.castView(view, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    ivGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowLayout'", TagFlowLayout.class);
    target.layoutDianzan = Utils.findRequiredViewAsType(source, R.id.layout_dianzan, "field 'layoutDianzan'", LinearLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicator'", ScrollIndicatorView.class);
    target.llBottomGift = Utils.findRequiredViewAsType(source, R.id.ll_bottom_gift, "field 'llBottomGift'", LinearLayout.class);
    // The send button is routed to onClickPerson, not onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onClickPerson'");
    target.btSend = Utils.castView(view, R.id.bt_send, "field 'btSend'", TextView.class);
    btSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPerson(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity2 target = this.target;
    // Unbinding works once; target is set to null below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNick = null;
    target.ivSex = null;
    target.tvAge = null;
    target.btnFollow = null;
    target.rlPerson = null;
    target.tvContent = null;
    target.recyclerPic = null;
    target.videoplayer = null;
    target.tvLocation = null;
    target.tvTime = null;
    target.recyclerService = null;
    target.sViewPager = null;
    target.etReply = null;
    target.ivZan = null;
    target.ivGift = null;
    target.llAll = null;
    target.llBottom = null;
    target.flowLayout = null;
    target.layoutDianzan = null;
    target.indicator = null;
    target.llBottomGift = null;
    target.btSend = null;

    // Removing each listener drops the reference it holds to the activity through the captured
    // target.
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    rlPersonView.setOnClickListener(null);
    rlPersonView = null;
    ivZanView.setOnClickListener(null);
    ivZanView = null;
    ivGiftView.setOnClickListener(null);
    ivGiftView = null;
    btSendView.setOnClickListener(null);
    btSendView = null;
  }
}

/*
 * Wires RadioRoomActivity to its layout in the same way. Each required ID under the source view is
 * looked up, cast and stored in an activity field, and tappable views get a debouncing listener
 * that forwards to onViewClicked, onClicked or onMicClicked. The host avatar is bound as a field
 * only, with no click handler. imgMoney, layoutComment, tvNotice, rankLayout and ivClose get a
 * handler but no field. Views with listeners are kept in this object, so unbind can detach them
 * after clearing the activity's fields; unbind may run only once.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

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
import com.callenix.peiwan.widget.AvatarFrameView;
import com.callenix.peiwan.widget.GridViewNoScroll;
import com.pngfi.banner.BannerViewPager;
import com.pngfi.banner.indicator.DotIndicator;

import pl.droidsonroids.gif.GifImageView;

public class RadioRoomActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value means the bindings are still live.
   */
  private RadioRoomActivity target;

  /**
   * Listener-bearing views only, saved so unbind can clear each listener, including views with no
   * counterpart field on the activity.
   */
  private View tvCollectView;

  private View tvShangmaiView;

  private View ivMicView;

  private View tvDownMicView;

  private View layoutHostOnMicView;

  private View imgLotteryView;

  private View ivRecharageView;

  private View layoutCommentView;

  private View imgMoneyView;

  private View tvNoticeView;

  private View rankLayoutView;

  private View ivCloseView;

  /**
   * Looks up every ID under the window's decor view, so the activity's content must be set first;
   * a missing ID throws instead of leaving a field null.
   */
  public RadioRoomActivity_ViewBinding(RadioRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The final target is captured by each anonymous listener, which calls the activity directly;
   * the description strings only feed the error message when a lookup or cast fails.
   */
  public RadioRoomActivity_ViewBinding(final RadioRoomActivity target, View source) {
    this.target = target;

    target.roomBackground = Utils.findRequiredViewAsType(source, R.id.room_background, "field 'roomBackground'", ImageView.class);
    target.tvFireValue = Utils.findRequiredViewAsType(source, R.id.tv_fire_value, "field 'tvFireValue'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.avatarRoom = Utils.findRequiredViewAsType(source, R.id.avatar_room, "field 'avatarRoom'", ImageView.class);
    // Holds each view that needs both a typed field and a listener, so the cast and the listener
    // apply to the same looked-up instance.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // Bound as an AvatarFrameView field only; no listener is set, so taps on it reach none of the
    // activity's handlers through this binding.
    target.ivHost = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'ivHost'", AvatarFrameView.class);
    target.ivHostJingyin = Utils.findRequiredViewAsType(source, R.id.iv_host_jingyin, "field 'ivHostJingyin'", ImageView.class);
    target.tvHost = Utils.findRequiredViewAsType(source, R.id.tv_host, "field 'tvHost'", TextView.class);
    target.gridSeat = Utils.findRequiredViewAsType(source, R.id.grid_seat, "field 'gridSeat'", GridViewNoScroll.class);
    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_shangmai, "field 'tvShangmai' and method 'onClicked'");
    target.tvShangmai = Utils.castView(view, R.id.tv_shangmai, "field 'tvShangmai'", TextView.class);
    tvShangmaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.redShangmai = Utils.findRequiredViewAsType(source, R.id.red_shangmai, "field 'redShangmai'", LinearLayout.class);
    target.redHostNumber = Utils.findRequiredViewAsType(source, R.id.red_host_number, "field 'redHostNumber'", LinearLayout.class);
    // onMicClicked here serves ivMic, tvDownMic, layoutHostOnMic and ivClose, so the handler must
    // switch on the clicked view's ID to know which one fired.
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMic' and method 'onMicClicked'");
    target.ivMic = Utils.castView(view, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    ivMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMicClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down_mic, "field 'tvDownMic' and method 'onMicClicked'");
    target.tvDownMic = Utils.castView(view, R.id.tv_down_mic, "field 'tvDownMic'", TextView.class);
    tvDownMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMicClicked(clickedView);
      }
    });
    target.layoutOffMic = Utils.findRequiredViewAsType(source, R.id.layout_off_mic, "field 'layoutOffMic'", LinearLayout.class);
    target.layoutOnMic = Utils.findRequiredViewAsType(source, R.id.layout_on_mic, "field 'layoutOnMic'", LinearLayout.class);
    // layoutHostOnMic goes to onMicClicked here, while the tvShangmai view above goes to
    // onClicked.
    view = Utils.findRequiredView(source, R.id.layout_host_on_mic, "field 'layoutHostOnMic' and method 'onMicClicked'");
    target.layoutHostOnMic = Utils.castView(view, R.id.layout_host_on_mic, "field 'layoutHostOnMic'", LinearLayout.class);
    layoutHostOnMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMicClicked(clickedView);
      }
    });
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", GifImageView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_lottery, "field 'imgLottery' and method 'onViewClicked'");
    target.imgLottery = Utils.castView(view, R.id.img_lottery, "field 'imgLottery'", ImageView.class);
    imgLotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", DotIndicator.class);
    target.bannerAd = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'bannerAd'", BannerViewPager.class);
    target.recyclerRank = Utils.findRequiredViewAsType(source, R.id.recycler_rank, "field 'recyclerRank'", RecyclerView.class);
    // ivRecharage goes to onClicked, which also receives tvShangmai, layoutComment and imgMoney.
    view = Utils.findRequiredView(source, R.id.iv_recharage, "field 'ivRecharage' and method 'onClicked'");
    target.ivRecharage = Utils.castView(view, R.id.iv_recharage, "field 'ivRecharage'", ImageView.class);
    ivRecharageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    // The remaining views get a listener but no activity field, so the reference saved here is
    // unbind's only way to reach them.
    view = Utils.findRequiredView(source, R.id.layout_comment, "method 'onClicked'");
    layoutCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_money, "method 'onClicked'");
    imgMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice, "method 'onViewClicked'");
    tvNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_layout, "method 'onViewClicked'");
    rankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ivClose is routed to onMicClicked, not onClicked, so any change to that handler's ID
    // branching also affects this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onMicClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMicClicked(clickedView);
      }
    });
  }

  /**
   * Takes target, fails if it is already null, clears it, then resets the fields and detaches
   * every saved listener so the views no longer hold the activity.
   */
  @Override
  public void unbind() {
    RadioRoomActivity target = this.target;
    // Guards against a double unbind, which would otherwise fail on the references the first call
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields the constructor set are reset; no imgMoney or layoutMenu field is touched
    // because none was bound.
    target.roomBackground = null;
    target.tvFireValue = null;
    target.tvTitle = null;
    target.avatarRoom = null;
    target.tvCollect = null;
    target.tvRoomId = null;
    target.tvNum = null;
    target.ivHost = null;
    target.ivHostJingyin = null;
    target.tvHost = null;
    target.gridSeat = null;
    target.recyclerMessage = null;
    target.tvShangmai = null;
    target.redShangmai = null;
    target.redHostNumber = null;
    target.ivMic = null;
    target.tvDownMic = null;
    target.layoutOffMic = null;
    target.layoutOnMic = null;
    target.layoutHostOnMic = null;
    target.imgGift = null;
    target.layoutBottom = null;
    target.imgLottery = null;
    target.indicatorView = null;
    target.bannerAd = null;
    target.recyclerRank = null;
    target.ivRecharage = null;

    // Listeners are removed through the saved views, since the activity fields are already null
    // and five of these views never had one.
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvShangmaiView.setOnClickListener(null);
    tvShangmaiView = null;
    ivMicView.setOnClickListener(null);
    ivMicView = null;
    tvDownMicView.setOnClickListener(null);
    tvDownMicView = null;
    layoutHostOnMicView.setOnClickListener(null);
    layoutHostOnMicView = null;
    imgLotteryView.setOnClickListener(null);
    imgLotteryView = null;
    ivRecharageView.setOnClickListener(null);
    ivRecharageView = null;
    layoutCommentView.setOnClickListener(null);
    layoutCommentView = null;
    imgMoneyView.setOnClickListener(null);
    imgMoneyView = null;
    tvNoticeView.setOnClickListener(null);
    tvNoticeView = null;
    rankLayoutView.setOnClickListener(null);
    rankLayoutView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

/*
 * Connects the views of PlayRoomActivity2's layout to its fields and routes taps on fourteen views
 * to four handler methods, using ButterKnife's lookup helpers. Construction does all the work in
 * one pass. Each required ID under the source view is looked up, cast to the field's type and
 * written into the activity. Where a handler is wanted, the view also gets a debouncing click
 * listener that forwards to onViewClicked, onHostClicked, onClicked or onMicClicked. Views with
 * listeners are also kept in this object's own fields, so unbind can detach them even when the
 * activity has no field for them; unbind may run only once.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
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

public class PlayRoomActivity2_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written and whose handlers are called; it becomes null once
   * unbind has run, which is how a second unbind is detected.
   */
  private PlayRoomActivity2 target;

  /**
   * This and the other View fields below hold only the views that received a click listener, so
   * unbind can remove each listener; views bound without a handler need no such reference.
   */
  private View tvCollectView;

  private View ivHostView;

  private View tvShangmaiView;

  private View ivMicView;

  private View tvDownMicView;

  private View layoutHostOnMicView;

  private View imgLotteryView;

  private View layoutShenhaoView;

  private View ivRecharageView;

  private View imgMoneyView;

  private View tvNoticeView;

  private View rankLayoutView;

  private View ivCloseView;

  private View layoutCommentView;

  /**
   * Binds against the activity's decor view, so the content layout must already be set on the
   * window; any required ID not found there makes the lookup throw rather than leave a field null.
   */
  public PlayRoomActivity2_ViewBinding(PlayRoomActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view containing all the IDs below can be passed here. Target is final so the
   * anonymous listeners can capture it; they call the activity directly rather than through
   * this.target, so they keep working until unbind removes them.
   */
  public PlayRoomActivity2_ViewBinding(final PlayRoomActivity2 target, View source) {
    this.target = target;

    // The quoted description is used only to build the error message if the view is missing or of
    // another type; findRequiredViewAsType does the lookup and the cast in one call.
    target.roomBackground = Utils.findRequiredViewAsType(source, R.id.room_background, "field 'roomBackground'", ImageView.class);
    target.tvFireValue = Utils.findRequiredViewAsType(source, R.id.tv_fire_value, "field 'tvFireValue'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.avatarRoom = Utils.findRequiredViewAsType(source, R.id.avatar_room, "field 'avatarRoom'", ImageView.class);
    // Reused for each view that needs both a field and a listener: it is looked up once untyped,
    // then cast for the field, so the same instance gets the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    // DebouncingOnClickListener ignores further clicks, on any debouncing listener, until a
    // runnable it posts re-enables them, so a fast double tap calls the handler once; doClick
    // receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onViewClicked is shared with imgLottery, ivRecharage, tvNotice and rankLayout, so it
        // must branch on clickedView's ID to tell its sources apart.
        target.onViewClicked(clickedView);
      }
    });
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // ivHost is the only view routed to onHostClicked; castView throws if the view in the layout
    // is not an AvatarFrameView.
    view = Utils.findRequiredView(source, R.id.iv_host, "field 'ivHost' and method 'onHostClicked'");
    target.ivHost = Utils.castView(view, R.id.iv_host, "field 'ivHost'", AvatarFrameView.class);
    ivHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHostClicked(clickedView);
      }
    });
    target.ivHostJingyin = Utils.findRequiredViewAsType(source, R.id.iv_host_jingyin, "field 'ivHostJingyin'", ImageView.class);
    target.tvHost = Utils.findRequiredViewAsType(source, R.id.tv_host, "field 'tvHost'", TextView.class);
    target.gridSeat = Utils.findRequiredViewAsType(source, R.id.grid_seat, "field 'gridSeat'", GridViewNoScroll.class);
    target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.recycler_message, "field 'recyclerMessage'", RecyclerView.class);
    // onClicked is the widest handler here: tvShangmai, layoutHostOnMic, layoutShenhao, imgMoney,
    // ivClose and layoutComment all reach it.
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
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMic' and method 'onMicClicked'");
    target.ivMic = Utils.castView(view, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    ivMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMicClicked(clickedView);
      }
    });
    // tvDownMic shares onMicClicked with ivMic, so the two are told apart only by the clicked
    // view's ID.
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
    // layoutHostOnMic goes to onClicked, not to onMicClicked like ivMic and tvDownMic.
    view = Utils.findRequiredView(source, R.id.layout_host_on_mic, "field 'layoutHostOnMic' and method 'onClicked'");
    target.layoutHostOnMic = Utils.castView(view, R.id.layout_host_on_mic, "field 'layoutHostOnMic'", LinearLayout.class);
    layoutHostOnMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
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
    target.ivShenhao = Utils.findRequiredViewAsType(source, R.id.iv_shenhao, "field 'ivShenhao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_shenhao, "field 'layoutShenhao' and method 'onClicked'");
    target.layoutShenhao = Utils.castView(view, R.id.layout_shenhao, "field 'layoutShenhao'", FrameLayout.class);
    layoutShenhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", DotIndicator.class);
    target.bannerAd = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'bannerAd'", BannerViewPager.class);
    target.recyclerRank = Utils.findRequiredViewAsType(source, R.id.recycler_rank, "field 'recyclerRank'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_recharage, "field 'ivRecharage' and method 'onViewClicked'");
    target.ivRecharage = Utils.castView(view, R.id.iv_recharage, "field 'ivRecharage'", ImageView.class);
    ivRecharageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_money, "field 'imgMoney' and method 'onClicked'");
    target.imgMoney = Utils.castView(view, R.id.img_money, "field 'imgMoney'", ImageView.class);
    imgMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'layoutMenu'", LinearLayout.class);
    // From here on, views are bound for a click handler only; the activity has no field for
    // tvNotice, rankLayout, ivClose or layoutComment, so these saved references are unbind's only
    // way to reach them.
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
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment, "method 'onClicked'");
    layoutCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
  }

  /**
   * Breaks the links between views and activity in both directions, so views that outlive the
   * binding no longer reach the activity through their listeners.
   */
  @Override
  public void unbind() {
    PlayRoomActivity2 target = this.target;
    // A second call throws instead of silently doing nothing, because target is cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure partway through still marks the binding as released.
    this.target = null;

    // Every field the constructor wrote is reset, including the ones bound without a listener,
    // such as layoutMenu.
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
    target.ivShenhao = null;
    target.layoutShenhao = null;
    target.indicatorView = null;
    target.bannerAd = null;
    target.recyclerRank = null;
    target.ivRecharage = null;
    target.imgMoney = null;
    target.layoutMenu = null;

    // Listeners are removed through the saved views rather than the activity fields, which are
    // already null here, and four of these views have no activity field at all.
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    ivHostView.setOnClickListener(null);
    ivHostView = null;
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
    layoutShenhaoView.setOnClickListener(null);
    layoutShenhaoView = null;
    ivRecharageView.setOnClickListener(null);
    ivRecharageView = null;
    imgMoneyView.setOnClickListener(null);
    imgMoneyView = null;
    tvNoticeView.setOnClickListener(null);
    tvNoticeView = null;
    rankLayoutView.setOnClickListener(null);
    rankLayoutView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    layoutCommentView.setOnClickListener(null);
    layoutCommentView = null;
  }
}

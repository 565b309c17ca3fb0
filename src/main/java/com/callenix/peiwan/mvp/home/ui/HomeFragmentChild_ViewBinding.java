/*
 * Looks up the views of a HomeFragmentChild layout by id, stores them in the fragment's fields and
 * attaches click handlers; unbind later undoes all of it. The constructor does every lookup from
 * the given source view, and six views get a DebouncingOnClickListener that forwards to the
 * fragment's onViewClicked. This binding keeps its own reference to each clicked view so unbind
 * can detach the listeners after the fragment's fields are cleared. The constructor must run
 * before the fragment touches these fields, and unbind may be called only once.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.support.design.widget.AppBarLayout;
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
import com.callenix.peiwan.widget.VPSwipeRefreshLayout;
import com.callenix.peiwan.widget.ViewsFlipper;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;
import com.youth.banner.Banner;

public class HomeFragmentChild_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and a null value here is how a second unbind call is detected.
   */
  private HomeFragmentChild target;

  /**
   * Kept only so unbind can remove this view's click listener; the last three such fields have no
   * matching fragment field at all.
   */
  private View homeGiftGiveInfoView;

  private View ivCancelView;

  private View ivJoinRoomView;

  private View layoutRankView;

  private View sdyyRlView;

  private View newInviteOrderIvView;

  public HomeFragmentChild_ViewBinding(final HomeFragmentChild target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view is not of the
    // given class, and the quoted text names the field in that message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerClassification = Utils.findRequiredViewAsType(source, R.id.recycler_classification, "field 'recyclerClassification'", RecyclerView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", ScrollIndicatorView.class);
    target.sViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'sViewPager'", SViewPager.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", VPSwipeRefreshLayout.class);
    target.userNumTv = Utils.findRequiredViewAsType(source, R.id.user_num_tv, "field 'userNumTv'", TextView.class);
    target.newInviteLl = Utils.findRequiredViewAsType(source, R.id.new_invite_ll, "field 'newInviteLl'", LinearLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", RelativeLayout.class);
    // This view is both a field and a click target, so it is fetched untyped first, cast for the
    // field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.home_gift_give_info, "field 'homeGiftGiveInfo' and method 'onViewClicked'");
    target.homeGiftGiveInfo = Utils.castView(view, R.id.home_gift_give_info, "field 'homeGiftGiveInfo'", ViewsFlipper.class);
    homeGiftGiveInfoView = view;
    // The debouncing listener drops further clicks that arrive before it re-enables, so a quick
    // double tap opens only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this view calls the no-argument onViewClicked, so the fragment needs both that
        // overload and the one taking a View.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one onViewClicked(View) handler tell the five views apart
        // by their ids.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_joinRoom, "field 'ivJoinRoom' and method 'onViewClicked'");
    target.ivJoinRoom = Utils.castView(view, R.id.iv_joinRoom, "field 'ivJoinRoom'", ImageView.class);
    ivJoinRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFastDispatch = Utils.findRequiredViewAsType(source, R.id.rl_fast_dispatch, "field 'rlFastDispatch'", RelativeLayout.class);
    // Bound for its click only; the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.layout_rank, "method 'onViewClicked'");
    layoutRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdyy_rl, "method 'onViewClicked'");
    sdyyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_invite_order_iv, "method 'onViewClicked'");
    newInviteOrderIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragmentChild target = this.target;
    // A second call fails here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyclerClassification = null;
    target.indicatorView = null;
    target.sViewPager = null;
    target.appBar = null;
    target.swipeContainer = null;
    target.userNumTv = null;
    target.newInviteLl = null;
    target.llAll = null;
    target.homeGiftGiveInfo = null;
    target.ivCancel = null;
    target.ivJoinRoom = null;
    target.rlFastDispatch = null;

    // Removing listeners stops these views from calling into a fragment whose bindings are gone.
    homeGiftGiveInfoView.setOnClickListener(null);
    homeGiftGiveInfoView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivJoinRoomView.setOnClickListener(null);
    ivJoinRoomView = null;
    layoutRankView.setOnClickListener(null);
    layoutRankView = null;
    sdyyRlView.setOnClickListener(null);
    sdyyRlView = null;
    newInviteOrderIvView.setOnClickListener(null);
    newInviteOrderIvView = null;
  }
}

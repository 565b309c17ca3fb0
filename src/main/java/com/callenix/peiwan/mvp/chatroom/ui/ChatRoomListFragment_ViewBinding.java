/*
 * Connects ChatRoomListFragment to its layout. The constructor looks up each required view by id
 * in source, stores it in the fragment's fields and attaches click listeners that forward to
 * onViewClicked. The five clickable views are also kept here so that unbind can remove their
 * listeners. unbind clears the fragment's fields and these listeners and can run only once; a
 * second call throws IllegalStateException.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class ChatRoomListFragment_ViewBinding implements Unbinder {
  private ChatRoomListFragment target;

  /**
   * Kept only so that unbind can detach the listener set on each view.
   */
  private View viewRoomRule;

  private View viewRoomLoveZajzRl;

  private View viewRoomLoveThLl;

  private View viewRoomLoveMlLl;

  private View viewRoomLoveShRl;

  public ChatRoomListFragment_ViewBinding(final ChatRoomListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so the layout must contain every one of these views.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", ScrollIndicatorView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.sViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'sViewPager'", SViewPager.class);
    target.roomTitleBgRl = Utils.findRequiredViewAsType(source, R.id.room_title_bg_rl, "field 'roomTitleBgRl'", RelativeLayout.class);
    target.roomLoveZajzGirl = Utils.findRequiredViewAsType(source, R.id.room_love_zajz_girl, "field 'roomLoveZajzGirl'", ImageView.class);
    target.roomLoveZajzBoy = Utils.findRequiredViewAsType(source, R.id.room_love_zajz_boy, "field 'roomLoveZajzBoy'", ImageView.class);
    target.roomLoveShGirl = Utils.findRequiredViewAsType(source, R.id.room_love_sh_girl, "field 'roomLoveShGirl'", ImageView.class);
    target.roomLoveShBoy = Utils.findRequiredViewAsType(source, R.id.room_love_sh_boy, "field 'roomLoveShBoy'", ImageView.class);
    target.avatartFuhao = Utils.findRequiredViewAsType(source, R.id.avatar_fuhao, "field 'avatartFuhao'", ImageView.class);
    target.avatarMeili = Utils.findRequiredViewAsType(source, R.id.avatar_meili, "field 'avatarMeili'", ImageView.class);
    // Each clickable view passes itself as the clicked view, so onViewClicked can switch on its
    // id.
    view = Utils.findRequiredView(source, R.id.room_rule, "method 'onViewClicked'");
    viewRoomRule = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
    // double tap starts one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_love_zajz_rl, "method 'onViewClicked'");
    viewRoomLoveZajzRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_love_th_ll, "method 'onViewClicked'");
    viewRoomLoveThLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_love_ml_ll, "method 'onViewClicked'");
    viewRoomLoveMlLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_love_sh_rl, "method 'onViewClicked'");
    viewRoomLoveShRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChatRoomListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call throw at the check above.
    this.target = null;

    // Nulling the fragment's view fields means the fragment no longer holds these views once
    // unbound.
    target.swipeRefreshLayout = null;
    target.toolbarLayout = null;
    target.indicatorView = null;
    target.appBar = null;
    target.sViewPager = null;
    target.roomTitleBgRl = null;
    target.roomLoveZajzGirl = null;
    target.roomLoveZajzBoy = null;
    target.roomLoveShGirl = null;
    target.roomLoveShBoy = null;
    target.avatartFuhao = null;
    target.avatarMeili = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    viewRoomRule.setOnClickListener(null);
    viewRoomRule = null;
    viewRoomLoveZajzRl.setOnClickListener(null);
    viewRoomLoveZajzRl = null;
    viewRoomLoveThLl.setOnClickListener(null);
    viewRoomLoveThLl = null;
    viewRoomLoveMlLl.setOnClickListener(null);
    viewRoomLoveMlLl = null;
    viewRoomLoveShRl.setOnClickListener(null);
    viewRoomLoveShRl = null;
  }
}

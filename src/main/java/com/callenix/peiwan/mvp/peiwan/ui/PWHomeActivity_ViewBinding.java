/*
 * Connects PWHomeActivity's fields to the views of its layout and routes clicks on six of those
 * views to the activity's onViewClicked. The constructor looks each view up by resource id, casts
 * it to the field's declared type and stores it on the activity. For clickable views it also keeps
 * its own reference, so that unbind() can detach the listener later. unbind() must follow
 * construction and may run only once. It nulls every activity field and then clears the six
 * listeners, so the activity no longer holds views and the views no longer hold the activity.
 */
package com.callenix.peiwan.mvp.peiwan.ui;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.baselibrary.witget.TitleBar;
import com.callenix.peiwan.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class PWHomeActivity_ViewBinding implements Unbinder {
  private PWHomeActivity target;

  /**
   * These six references are the clickable views, kept only so unbind() can remove their listeners
   * even after the activity's own fields have been nulled.
   */
  private View tvContactView;
  private View tvSendView;
  private View tvBuyView;
  private View attenLayoutView;
  private View rankLayoutView;
  private View pwhomePersonInfoLlView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs; otherwise the required lookups below throw.
   */
  public PWHomeActivity_ViewBinding(PWHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because each anonymous click listener captures it. Every lookup is
   * required: a missing id or a view of the wrong type throws at once, and the quoted field text
   * names the culprit in the message.
   */
  public PWHomeActivity_ViewBinding(final PWHomeActivity target, View source) {
    this.target = target;

    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_viewPager, "field 'bannerViewPager'", ViewPager.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", FixedIndicatorView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    View view;
    // Clickable views are found once as plain Views, then cast for the field, so the same instance
    // gets both the field assignment and the listener. The message mentions the method because a
    // missing view breaks both bindings.
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onViewClicked'");
    target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", TextView.class);
    tvContactView = view;
    // Each listener passes the clicked view itself, so onViewClicked must tell tv_contact,
    // tv_send, tv_buy, atten_layout, rank_layout and pwhome_personInfo_ll apart by the view it
    // receives. The debouncing base class handles doClick rather than onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'linearContent'", RelativeLayout.class);
    // The field names here do not match the ids they receive: ivKingName gets tv_naming_name as a
    // TextView, and ivKing gets iv_naming_img.
    target.ivKingName = Utils.findRequiredViewAsType(source, R.id.tv_naming_name, "field 'ivKingName'", TextView.class);
    target.ivKing = Utils.findRequiredViewAsType(source, R.id.iv_naming_img, "field 'ivKing'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_naming_nick, "field 'tvNick'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ivNoble = Utils.findRequiredViewAsType(source, R.id.iv_noble, "field 'ivNoble'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvLastLoginTime = Utils.findRequiredViewAsType(source, R.id.tv_last_login_time, "field 'tvLastLoginTime'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.atten_layout, "field 'attenLayout' and method 'onViewClicked'");
    target.attenLayout = Utils.castView(view, R.id.atten_layout, "field 'attenLayout'", LinearLayout.class);
    attenLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRank1 = Utils.findRequiredViewAsType(source, R.id.iv_rank1, "field 'ivRank1'", ImageView.class);
    target.ivRank2 = Utils.findRequiredViewAsType(source, R.id.iv_rank2, "field 'ivRank2'", ImageView.class);
    target.ivRank3 = Utils.findRequiredViewAsType(source, R.id.iv_rank3, "field 'ivRank3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rank_layout, "field 'rankLayout' and method 'onViewClicked'");
    target.rankLayout = Utils.castView(view, R.id.rank_layout, "field 'rankLayout'", LinearLayout.class);
    rankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.layoutChatRoom = Utils.findRequiredViewAsType(source, R.id.layout_chatroom_in, "field 'layoutChatRoom'", ConstraintLayout.class);
    target.ivChatRoom = Utils.findRequiredViewAsType(source, R.id.iv_chatroom, "field 'ivChatRoom'", ImageView.class);
    target.tvChatRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvChatRoom'", TextView.class);
    // btChatRoom is a LinearLayout taken from layout_in_room with no listener attached here; any
    // click handling for it must be set elsewhere.
    target.btChatRoom = Utils.findRequiredViewAsType(source, R.id.layout_in_room, "field 'btChatRoom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pwhome_personInfo_ll, "field 'pwhomePersonInfoLl' and method 'onViewClicked'");
    target.pwhomePersonInfoLl = Utils.castView(view, R.id.pwhome_personInfo_ll, "field 'pwhomePersonInfoLl'", RelativeLayout.class);
    pwhomePersonInfoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pwhomeBuyLl = Utils.findRequiredViewAsType(source, R.id.pwhome_buy_ll, "field 'pwhomeBuyLl'", LinearLayout.class);
    // This field is stored with no cast, so it is typed only as View and accepts whatever view
    // carries that id.
    target.bgChatroomIn = Utils.findRequiredView(source, R.id.bg_chatroom_in, "field 'bgChatroomIn'");
    target.tvRoomTips = Utils.findRequiredViewAsType(source, R.id.tv_room_tips, "field 'tvRoomTips'", TextView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", ScrollIndicatorView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // The pager type comes from the indicator library, not the platform ViewPager, which is used
    // only for the banner above.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SViewPager.class);
    target.statusBarTabLl = Utils.findRequiredViewAsType(source, R.id.status_bar_tab_ll, "field 'statusBarTabLl'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PWHomeActivity target = this.target;
    // Reading into a local and then nulling the field makes a second unbind() throw here, before
    // any field or listener is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the view hierarchy be released while the activity object may still
    // be referenced; code reading them after unbind() sees null.
    target.bannerViewPager = null;
    target.bannerIndicator = null;
    target.titleBar = null;
    target.tvContact = null;
    target.tvSend = null;
    target.tvBuy = null;
    target.linearContent = null;
    target.ivKingName = null;
    target.ivKing = null;
    target.tvNick = null;
    target.tvAge = null;
    target.ivNoble = null;
    target.ivLevel = null;
    target.tvAddress = null;
    target.tvLogin = null;
    target.tvLastLoginTime = null;
    target.tvFans = null;
    target.attenLayout = null;
    target.ivRank1 = null;
    target.ivRank2 = null;
    target.ivRank3 = null;
    target.rankLayout = null;
    target.ivFollow = null;
    target.layoutChatRoom = null;
    target.ivChatRoom = null;
    target.tvChatRoom = null;
    target.btChatRoom = null;
    target.pwhomePersonInfoLl = null;
    target.pwhomeBuyLl = null;
    target.bgChatroomIn = null;
    target.tvRoomTips = null;
    target.indicatorView = null;
    target.appBar = null;
    target.viewPager = null;
    target.statusBarTabLl = null;
    target.toolbar = null;

    // Listeners are cleared through the saved references rather than the activity fields, which
    // are already null at this point. Removing them drops the anonymous listeners' captured
    // activity from the views.
    tvContactView.setOnClickListener(null);
    tvContactView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    attenLayoutView.setOnClickListener(null);
    attenLayoutView = null;
    rankLayoutView.setOnClickListener(null);
    rankLayoutView = null;
    pwhomePersonInfoLlView.setOnClickListener(null);
    pwhomePersonInfoLlView = null;
  }
}

/*
 * Wires the views of a MineFragment layout into that fragment and later releases them. The
 * constructor looks up each view by id in the source view, casts it to the field's declared type
 * and stores it on the target fragment. Clickable views also get a debouncing listener that
 * forwards the click to either onCenterClicked or onViewClicked on the fragment. Every view that
 * receives a listener is also kept in a private field here, because unbind needs those references
 * to detach the listeners. Construction comes first, and unbind may run only once per instance; a
 * second call throws.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.v4.widget.SwipeRefreshLayout;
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
import com.callenix.peiwan.widget.DFBadgeView;

/**
 * Holds the target and the click-bound views between the constructor and unbind; one instance
 * serves one binding of one fragment's view hierarchy.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bound views; unbind sets it to null, so it also marks whether the
   * bindings were already cleared.
   */
  private MineFragment target;

  /**
   * This and the view fields below hold each view that got a click listener, twenty-one in all,
   * including four with no field on the fragment, so that unbind can remove every listener without
   * looking the views up again.
   */
  private View viewIvTequan;

  private View viewTvCopy;

  private View viewLayoutAtten;

  private View viewLayoutFans;

  private View viewLayoutLook;

  private View viewTvReceipt;

  private View viewLayoutLogin;

  private View viewTvCdkey;

  private View viewLayoutOrder;

  private View viewLayoutService;

  private View viewLayoutSettle;

  private View viewLayoutDecorate;

  private View viewLayoutAdvice;

  private View viewLayoutSetting;

  private View viewLayoutKefu;

  private View viewLayoutJoinLabourunion;

  private View viewRlInviteSalary;

  private View viewLayoutWallet;

  private View viewLayoutBalance;

  private View viewLayoutDiamond;

  private View viewLayoutCoupon;

  /**
   * If an id looked up here is absent from source, the ButterKnife lookup throws an
   * IllegalStateException that includes the quoted field or method description. A view of the
   * wrong class fails the same way at the cast, so the layout and the fragment's field types must
   * agree with these calls.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Display-only views are fetched and cast in one call, and they get no listener and no
    // tracking field.
    target.iconVersionNew = Utils.findRequiredViewAsType(source, R.id.icon_version_new, "field 'iconVersionNew'", ImageView.class);
    // A view that is both a field and a click target is fetched once as a plain View, then cast
    // for the field, saved for unbind and given its listener, so all three refer to the same
    // instance.
    view = Utils.findRequiredView(source, R.id.iv_tequan, "field 'ivTequan' and method 'onCenterClicked'");
    target.ivTequan = Utils.castView(view, R.id.iv_tequan, "field 'ivTequan'", ImageView.class);
    viewIvTequan = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread. That flag is shared by all such listeners, so a quick tap on two
    // different views here fires only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged, and it is the only thing the handler
        // receives to tell apart the many views routed to it.
        target.onCenterClicked(v);
      }
    });
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarFrameView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onCenterClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterClicked(v);
      }
    });
    target.ivLoginStatus = Utils.findRequiredViewAsType(source, R.id.iv_login_status, "field 'ivLoginStatus'", ImageView.class);
    target.tvLoginStatus = Utils.findRequiredViewAsType(source, R.id.tv_login_status, "field 'tvLoginStatus'", TextView.class);
    target.tvAttenNum = Utils.findRequiredViewAsType(source, R.id.tv_atten_num, "field 'tvAttenNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_atten, "field 'layoutAtten' and method 'onCenterClicked'");
    target.layoutAtten = Utils.castView(view, R.id.layout_atten, "field 'layoutAtten'", LinearLayout.class);
    viewLayoutAtten = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterClicked(v);
      }
    });
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_fans, "field 'layoutFans' and method 'onCenterClicked'");
    target.layoutFans = Utils.castView(view, R.id.layout_fans, "field 'layoutFans'", LinearLayout.class);
    viewLayoutFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterClicked(v);
      }
    });
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_look, "field 'layoutLook' and method 'onCenterClicked'");
    target.layoutLook = Utils.castView(view, R.id.layout_look, "field 'layoutLook'", LinearLayout.class);
    viewLayoutLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cdkey, "field 'tvCdkey' and method 'onCenterClicked'");
    target.tvCdkey = Utils.castView(view, R.id.tv_cdkey, "field 'tvCdkey'", TextView.class);
    viewTvCdkey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterClicked(v);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_receipt, "field 'tvReceipt' and method 'onCenterClicked'");
    target.tvReceipt = Utils.castView(view, R.id.tv_receipt, "field 'tvReceipt'", TextView.class);
    viewTvReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterClicked(v);
      }
    });
    // From here on, click targets route to onViewClicked instead of onCenterClicked. The grouping
    // is set only by which handler each listener calls, so moving a view to the other group means
    // changing its listener here.
    view = Utils.findRequiredView(source, R.id.layout_login, "field 'layoutLogin' and method 'onViewClicked'");
    target.layoutLogin = Utils.castView(view, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    viewLayoutLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutPerson = Utils.findRequiredViewAsType(source, R.id.layout_person, "field 'layoutPerson'", LinearLayout.class);
    target.layoutReceiptSetting = Utils.findRequiredViewAsType(source, R.id.layout_receipt_setting, "field 'layoutReceiptSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_order, "field 'layoutOrder' and method 'onViewClicked'");
    target.layoutOrder = Utils.castView(view, R.id.layout_order, "field 'layoutOrder'", LinearLayout.class);
    viewLayoutOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_service, "field 'layoutService' and method 'onViewClicked'");
    target.layoutService = Utils.castView(view, R.id.layout_service, "field 'layoutService'", LinearLayout.class);
    viewLayoutService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_settle, "field 'layoutSettle' and method 'onViewClicked'");
    target.layoutSettle = Utils.castView(view, R.id.layout_settle, "field 'layoutSettle'", LinearLayout.class);
    viewLayoutSettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_decorate, "field 'layoutDecorate' and method 'onViewClicked'");
    target.layoutDecorate = Utils.castView(view, R.id.layout_decorate, "field 'layoutDecorate'", LinearLayout.class);
    viewLayoutDecorate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_advice, "field 'layoutAdvice' and method 'onViewClicked'");
    target.layoutAdvice = Utils.castView(view, R.id.layout_advice, "field 'layoutAdvice'", LinearLayout.class);
    viewLayoutAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "field 'layoutSetting' and method 'onViewClicked'");
    target.layoutSetting = Utils.castView(view, R.id.layout_setting, "field 'layoutSetting'", LinearLayout.class);
    viewLayoutSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_kefu, "field 'layoutKefu' and method 'onViewClicked'");
    target.layoutKefu = Utils.castView(view, R.id.layout_kefu, "field 'layoutKefu'", LinearLayout.class);
    viewLayoutKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_join_labourunion, "field 'layoutJoinLabourunion' and method 'onViewClicked'");
    target.layoutJoinLabourunion = Utils.castView(view, R.id.layout_join_labourunion, "field 'layoutJoinLabourunion'", LinearLayout.class);
    viewLayoutJoinLabourunion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.joinLabourunionTv = Utils.findRequiredViewAsType(source, R.id.join_labourunion_tv, "field 'joinLabourunionTv'", TextView.class);
    // This view is stored as a plain View with no cast, so any view class in the layout is
    // accepted for it.
    target.lineLoginStatus = Utils.findRequiredView(source, R.id.line_login_status, "field 'lineLoginStatus'");
    target.layoutLoginStatus = Utils.findRequiredViewAsType(source, R.id.layout_login_status, "field 'layoutLoginStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_invite_salary, "field 'rlInviteSalary' and method 'onViewClicked'");
    target.rlInviteSalary = Utils.castView(view, R.id.rl_invite_salary, "field 'rlInviteSalary'", RelativeLayout.class);
    viewRlInviteSalary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.badgeOrder = Utils.findRequiredViewAsType(source, R.id.badge_order, "field 'badgeOrder'", DFBadgeView.class);
    // The wallet, balance, diamond and coupon views have no field on the fragment; only their
    // clicks are wired, so the private field here is the only reference kept to each of them.
    view = Utils.findRequiredView(source, R.id.layout_wallet, "method 'onCenterClicked'");
    viewLayoutWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_balance, "method 'onCenterClicked'");
    viewLayoutBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_diamond, "method 'onCenterClicked'");
    viewLayoutDiamond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_coupon, "method 'onCenterClicked'");
    viewLayoutCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterClicked(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up: the target reference, all 36 fragment fields and
   * each click listener.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a second unbind, when the target is already null, by throwing
    // IllegalStateException instead of failing later on a null reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above rejects any later call no matter how far this one gets.
    this.target = null;

    // Nulling these fields drops the fragment's references to its views so they are not held after
    // the hierarchy is gone. Any fragment code that reads them after unbind sees null.
    target.iconVersionNew = null;
    target.ivTequan = null;
    target.avatarView = null;
    target.tvNick = null;
    target.tvId = null;
    target.tvCopy = null;
    target.ivLoginStatus = null;
    target.tvLoginStatus = null;
    target.tvAttenNum = null;
    target.layoutAtten = null;
    target.tvFansNum = null;
    target.layoutFans = null;
    target.tvLookNum = null;
    target.layoutLook = null;
    target.tvCdkey = null;
    target.tvMoney = null;
    target.tvDiamond = null;
    target.tvDiscount = null;
    target.tvReceipt = null;
    target.layoutLogin = null;
    target.layoutPerson = null;
    target.layoutReceiptSetting = null;
    target.layoutOrder = null;
    target.layoutService = null;
    target.layoutSettle = null;
    target.layoutDecorate = null;
    target.layoutAdvice = null;
    target.layoutSetting = null;
    target.layoutKefu = null;
    target.layoutJoinLabourunion = null;
    target.joinLabourunionTv = null;
    target.lineLoginStatus = null;
    target.layoutLoginStatus = null;
    target.rlInviteSalary = null;
    target.swipeContainer = null;
    target.badgeOrder = null;

    // Each listener is an anonymous class that captures the final target parameter, so removing it
    // cuts the reference from the view back to the fragment, and the tracking field is then nulled
    // too. A new click binding in the constructor needs a matching pair of lines here.
    viewIvTequan.setOnClickListener(null);
    viewIvTequan = null;
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewLayoutAtten.setOnClickListener(null);
    viewLayoutAtten = null;
    viewLayoutFans.setOnClickListener(null);
    viewLayoutFans = null;
    viewLayoutLook.setOnClickListener(null);
    viewLayoutLook = null;
    viewTvCdkey.setOnClickListener(null);
    viewTvCdkey = null;
    viewTvReceipt.setOnClickListener(null);
    viewTvReceipt = null;
    viewLayoutLogin.setOnClickListener(null);
    viewLayoutLogin = null;
    viewLayoutOrder.setOnClickListener(null);
    viewLayoutOrder = null;
    viewLayoutService.setOnClickListener(null);
    viewLayoutService = null;
    viewLayoutSettle.setOnClickListener(null);
    viewLayoutSettle = null;
    viewLayoutDecorate.setOnClickListener(null);
    viewLayoutDecorate = null;
    viewLayoutAdvice.setOnClickListener(null);
    viewLayoutAdvice = null;
    viewLayoutSetting.setOnClickListener(null);
    viewLayoutSetting = null;
    viewLayoutKefu.setOnClickListener(null);
    viewLayoutKefu = null;
    viewLayoutJoinLabourunion.setOnClickListener(null);
    viewLayoutJoinLabourunion = null;
    viewRlInviteSalary.setOnClickListener(null);
    viewRlInviteSalary = null;
    viewLayoutWallet.setOnClickListener(null);
    viewLayoutWallet = null;
    viewLayoutBalance.setOnClickListener(null);
    viewLayoutBalance = null;
    viewLayoutDiamond.setOnClickListener(null);
    viewLayoutDiamond = null;
    viewLayoutCoupon.setOnClickListener(null);
    viewLayoutCoupon = null;
  }
}

/*
 * Connects the order activity's fields to views in its layout and routes four of them to its click
 * handler. The constructor looks up each required view by id under a root view and stores it in
 * the matching field of the target. For tvService, tvDiscount, tvSubmit and tvYouhuiquan it also
 * installs a debouncing listener that forwards to target.onViewClicked. unbind reverses this once:
 * it nulls every field, detaches those four listeners and drops the target, and any later call
 * throws.
 */
package com.callenix.peiwan.mvp.detail.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.NumberButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlaceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null state to detect a second call.
   */
  private PlaceOrderActivity target;

  /**
   * The four clickable views are kept apart from the target's fields, so unbind can still reach
   * them to remove listeners after the fields are cleared.
   */
  private View serviceClickView;

  private View discountClickView;

  private View submitClickView;

  private View youhuiquanClickView;

  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target) {
    // Uses the window's decor view as the search root. The activity's content view must already be
    // set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public PlaceOrderActivity_ViewBinding(final PlaceOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // Clickable views are found untyped first and then cast, so one reference serves both the
    // typed field and later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    serviceClickView = view;
    // The debouncing listener drops rapid repeat taps. All four clickable views share
    // target.onViewClicked, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numberButton = Utils.findRequiredViewAsType(source, R.id.number_button, "field 'numberButton'", NumberButton.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount' and method 'onViewClicked'");
    target.tvDiscount = Utils.castView(view, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    discountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWechat'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rlDiscount'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_youhuiquan, "field 'tvYouhuiquan' and method 'onViewClicked'");
    target.tvYouhuiquan = Utils.castView(view, R.id.tv_youhuiquan, "field 'tvYouhuiquan'", TextView.class);
    youhuiquanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.playerOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.player_order_number_tv, "field 'playerOrderNumberTv'", TextView.class);
    target.tvPriceIcon = Utils.findRequiredViewAsType(source, R.id.tv_price_icon, "field 'tvPriceIcon'", TextView.class);
    target.tvMoneyIcon = Utils.findRequiredViewAsType(source, R.id.tv_money_icon, "field 'tvMoneyIcon'", TextView.class);
    target.tvPlaceTip = Utils.findRequiredViewAsType(source, R.id.place_tip_tv, "field 'tvPlaceTip'", TextView.class);
    target.rlYouhuiquan = Utils.findRequiredViewAsType(source, R.id.rl_youhuiquan, "field 'rlYouhuiquan'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.priceLl = Utils.findRequiredViewAsType(source, R.id.price_ll, "field 'priceLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlaceOrderActivity target = this.target;
    // Because this.target is cleared first, a second unbind fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer refers to its views; code that touches these fields later
    // gets null.
    target.ivHead = null;
    target.tvNick = null;
    target.ivSex = null;
    target.tvId = null;
    target.tvService = null;
    target.numberButton = null;
    target.tvPrice = null;
    target.tvUnit = null;
    target.tvDiscount = null;
    target.etQq = null;
    target.etMobile = null;
    target.etWechat = null;
    target.etRemark = null;
    target.tvSubmit = null;
    target.rlDiscount = null;
    target.tvYouhuiquan = null;
    target.tvNum = null;
    target.tvMoney = null;
    target.ivVip = null;
    target.playerOrderNumberTv = null;
    target.tvPriceIcon = null;
    target.tvMoneyIcon = null;
    target.tvPlaceTip = null;
    target.rlYouhuiquan = null;
    target.contentLayout = null;
    target.priceLl = null;

    // Each listener captures target, so removing it means a click after unbind can no longer reach
    // onViewClicked.
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
    discountClickView.setOnClickListener(null);
    discountClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    youhuiquanClickView.setOnClickListener(null);
    youhuiquanClickView = null;
  }
}

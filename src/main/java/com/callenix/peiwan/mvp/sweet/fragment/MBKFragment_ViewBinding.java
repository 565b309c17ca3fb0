/*
 * Connects an MBKFragment to the views of its layout: the constructor looks up each required view
 * by resource id and stores it in a field of the fragment. For the nine clickable views it also
 * installs a listener that forwards every click to the fragment's single onViewClicked method.
 * Those clickable views are kept in this object's own fields so that unbind can later detach their
 * listeners. unbind clears every fragment field and listener and may run only once per instance; a
 * second call throws.
 */
package com.callenix.peiwan.mvp.sweet.fragment;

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

import com.callenix.peiwan.R;

public class MBKFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind nulls it, and unbind uses that
   * null to detect a repeated call.
   */
  private MBKFragment target;

  /**
   * Each ...ViewRef field holds a clickable view found in the constructor. It is kept only so
   * unbind can remove that view's click listener after the fragment's own field has been nulled.
   */
  private View deckoutExchangeTabViewRef;

  private View vipExchangeTabViewRef;

  private View giftExchangeTabViewRef;

  private View pageLiftViewRef;

  private View pageRightViewRef;

  private View exchangeIvViewRef;

  private View giveIvViewRef;

  private View vipRecordViewRef;

  private View vipExchangeCommitIvViewRef;

  /**
   * source is the root view searched for every id. Each lookup throws if its id is absent, and the
   * typed lookups also throw if the view has another type. A layout missing any of these eighteen
   * ids therefore fails binding rather than leaving a null field.
   */
  public MBKFragment_ViewBinding(final MBKFragment target, View source) {
    this.target = target;

    View view;
    target.mbkMyGoldNumber = Utils.findRequiredViewAsType(source, R.id.mbk_my_gold_number, "field 'mbkMyGoldNumber'", TextView.class);
    target.mbkMyModouNumber = Utils.findRequiredViewAsType(source, R.id.mbk_my_modou_number, "field 'mbkMyModouNumber'", TextView.class);
    // A clickable view is first found without a type, so the same reference can be cast into the
    // fragment field, kept in a ...ViewRef field and given a listener. The description names both
    // the field and the method, so a failure message shows both uses.
    view = Utils.findRequiredView(source, R.id.mbk_deckout_exchange_tab_tv, "field 'mbkDeckoutExchangeTabTv' and method 'onViewClicked'");
    target.mbkDeckoutExchangeTabTv = Utils.castView(view, R.id.mbk_deckout_exchange_tab_tv, "field 'mbkDeckoutExchangeTabTv'", TextView.class);
    deckoutExchangeTabViewRef = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // step, so a rapid double tap reaches onViewClicked once. All nine views call the same method,
    // so the fragment can tell them apart only by the View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mbk_vip_exchange_tab_tv, "field 'mbkVipExchangeTabTv' and method 'onViewClicked'");
    target.mbkVipExchangeTabTv = Utils.castView(view, R.id.mbk_vip_exchange_tab_tv, "field 'mbkVipExchangeTabTv'", TextView.class);
    vipExchangeTabViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mbk_gift_exchange_tab_tv, "field 'mbkGiftExchangeTabTv' and method 'onViewClicked'");
    target.mbkGiftExchangeTabTv = Utils.castView(view, R.id.mbk_gift_exchange_tab_tv, "field 'mbkGiftExchangeTabTv'", TextView.class);
    giftExchangeTabViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and type-checked in one call and get no ...ViewRef
    // field.
    target.mbkRv = Utils.findRequiredViewAsType(source, R.id.mbk_rv, "field 'mbkRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mbk_page_lift, "field 'mbkPageLift' and method 'onViewClicked'");
    target.mbkPageLift = Utils.castView(view, R.id.mbk_page_lift, "field 'mbkPageLift'", ImageView.class);
    pageLiftViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mbk_page_right, "field 'mbkPageRight' and method 'onViewClicked'");
    target.mbkPageRight = Utils.castView(view, R.id.mbk_page_right, "field 'mbkPageRight'", ImageView.class);
    pageRightViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mbk_exchange_iv, "field 'mbkExchangeIv' and method 'onViewClicked'");
    target.mbkExchangeIv = Utils.castView(view, R.id.mbk_exchange_iv, "field 'mbkExchangeIv'", ImageView.class);
    exchangeIvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mbk_give_iv, "field 'mbkGiveIv' and method 'onViewClicked'");
    target.mbkGiveIv = Utils.castView(view, R.id.mbk_give_iv, "field 'mbkGiveIv'", ImageView.class);
    giveIvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myPrizeRecordLl = Utils.findRequiredViewAsType(source, R.id.my_prize_record_ll, "field 'myPrizeRecordLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_record, "field 'tvVipRecord' and method 'onViewClicked'");
    target.tvVipRecord = Utils.castView(view, R.id.tv_vip_record, "field 'tvVipRecord'", TextView.class);
    vipRecordViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mbkVipExchangeCodeTv = Utils.findRequiredViewAsType(source, R.id.mbk_vip_exchange_code_et, "field 'mbkVipExchangeCodeTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mbk_vip_exchange_commit_iv, "field 'mbkVipExchangeCommitIv' and method 'onViewClicked'");
    target.mbkVipExchangeCommitIv = Utils.castView(view, R.id.mbk_vip_exchange_commit_iv, "field 'mbkVipExchangeCommitIv'", ImageView.class);
    vipExchangeCommitIvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mbkVipExchangeRl = Utils.findRequiredViewAsType(source, R.id.mbk_vip_exchange_rl, "field 'mbkVipExchangeRl'", RelativeLayout.class);
    target.mbkPageLL = Utils.findRequiredViewAsType(source, R.id.mbk_page_ll, "field 'mbkPageLL'", LinearLayout.class);
    target.mbkExchangeLL = Utils.findRequiredViewAsType(source, R.id.mbk_exchange_ll, "field 'mbkExchangeLL'", LinearLayout.class);
    target.mbkExchangeNoDataTv = Utils.findRequiredViewAsType(source, R.id.mbk_exchange_no_data_tv, "field 'mbkExchangeNoDataTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is cleared. The nulling below still has the
    // fragment to work on, while a second unbind sees null at once and throws.
    MBKFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the views while the fragment
    // instance lives on. Any fragment code that touches these fields afterwards meets null.
    target.mbkMyGoldNumber = null;
    target.mbkMyModouNumber = null;
    target.mbkDeckoutExchangeTabTv = null;
    target.mbkVipExchangeTabTv = null;
    target.mbkGiftExchangeTabTv = null;
    target.mbkRv = null;
    target.mbkPageLift = null;
    target.mbkPageRight = null;
    target.mbkExchangeIv = null;
    target.mbkGiveIv = null;
    target.myPrizeRecordLl = null;
    target.tvVipRecord = null;
    target.mbkVipExchangeCodeTv = null;
    target.mbkVipExchangeCommitIv = null;
    target.mbkVipExchangeRl = null;
    target.mbkPageLL = null;
    target.mbkExchangeLL = null;
    target.mbkExchangeNoDataTv = null;

    // Listeners are removed through the saved references rather than the fragment fields, which
    // are already null at this point. Removing them also drops each listener's hold on the
    // fragment.
    deckoutExchangeTabViewRef.setOnClickListener(null);
    deckoutExchangeTabViewRef = null;
    vipExchangeTabViewRef.setOnClickListener(null);
    vipExchangeTabViewRef = null;
    giftExchangeTabViewRef.setOnClickListener(null);
    giftExchangeTabViewRef = null;
    pageLiftViewRef.setOnClickListener(null);
    pageLiftViewRef = null;
    pageRightViewRef.setOnClickListener(null);
    pageRightViewRef = null;
    exchangeIvViewRef.setOnClickListener(null);
    exchangeIvViewRef = null;
    giveIvViewRef.setOnClickListener(null);
    giveIvViewRef = null;
    vipRecordViewRef.setOnClickListener(null);
    vipRecordViewRef = null;
    vipExchangeCommitIvViewRef.setOnClickListener(null);
    vipExchangeCommitIvViewRef = null;
  }
}

/*
 * Finds the views of a CharmFragment layout by resource id, stores them in the fragment's fields,
 * and sends clicks on four of them to the fragment's onViewClicked. The constructor runs once
 * against the inflated root view. unbind reverses that work: it nulls every assigned field and
 * detaches the four listeners. The four private View fields exist so that unbind can still reach
 * the clickable views after the fragment's own references are cleared.
 */
package com.callenix.peiwan.mvp.chatroom.fragment;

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

/**
 * Implements Unbinder, so the owner releases all these references with one unbind call, and that
 * call may be made only once.
 */
public class CharmFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private CharmFragment target;

  /**
   * Keeps the clickable view itself, so unbind can remove its listener even after the matching
   * fragment field has been nulled.
   */
  private View viewCharmRankTabDayTv;

  private View viewCharmRankTabWeekTv;

  private View viewCharmRankRuleIv;

  private View viewCharmRuleColseIv;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type. The quoted
   * string only names the field and method in that error, and a failure leaves every later field
   * unassigned.
   */
  public CharmFragment_ViewBinding(final CharmFragment target, View source) {
    this.target = target;

    View view;
    target.charmRankTabRl = Utils.findRequiredViewAsType(source, R.id.charm_rank_tab_rl, "field 'charmRankTabRl'", RelativeLayout.class);
    // The raw View is fetched first because it is needed three times: for the cast field, for the
    // kept reference and for the listener.
    view = Utils.findRequiredView(source, R.id.charm_rank_tab_day_tv, "field 'charmTabDayTv' and method 'onViewClicked'");
    target.charmTabDayTv = Utils.castView(view, R.id.charm_rank_tab_day_tv, "field 'charmTabDayTv'", TextView.class);
    viewCharmRankTabDayTv = view;
    // All four listeners call the same onViewClicked, so the fragment can only tell them apart by
    // the view passed in. DebouncingOnClickListener suppresses repeated clicks in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charm_rank_tab_week_tv, "field 'charmTabWeekTv' and method 'onViewClicked'");
    target.charmTabWeekTv = Utils.castView(view, R.id.charm_rank_tab_week_tv, "field 'charmTabWeekTv'", TextView.class);
    viewCharmRankTabWeekTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charm_rank_rule_iv, "field 'charmRuleIv' and method 'onViewClicked'");
    target.charmRuleIv = Utils.castView(view, R.id.charm_rank_rule_iv, "field 'charmRuleIv'", ImageView.class);
    viewCharmRankRuleIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.charmUserInfoRankIv = Utils.findRequiredViewAsType(source, R.id.charm_user_info_rank_iv, "field 'charmUserInfoRankIv'", ImageView.class);
    target.charmUserInfoRankTv = Utils.findRequiredViewAsType(source, R.id.charm_user_info_rank_tv, "field 'charmUserInfoRankTv'", TextView.class);
    target.charmUserInfoPhotoIv = Utils.findRequiredViewAsType(source, R.id.charm_user_info_photo_iv, "field 'charmUserInfoPhotoIv'", ImageView.class);
    target.charmUserInfoNameTv = Utils.findRequiredViewAsType(source, R.id.charm_user_info_name_tv, "field 'charmUserInfoNameTv'", TextView.class);
    target.charmUserInfoLeveIv = Utils.findRequiredViewAsType(source, R.id.charm_user_info_leve_iv, "field 'charmUserInfoLeveIv'", ImageView.class);
    target.charmUserInfoLhTv = Utils.findRequiredViewAsType(source, R.id.charm_user_info_lh_tv, "field 'charmUserInfoLhTv'", TextView.class);
    target.charmUserInfoLhRl = Utils.findRequiredViewAsType(source, R.id.charm_user_info_lh_rl, "field 'charmUserInfoLhRl'", RelativeLayout.class);
    target.charmUserInfoNumTv = Utils.findRequiredViewAsType(source, R.id.charm_user_info_num_tv, "field 'charmUserInfoNumTv'", TextView.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.charmUserInfoRl = Utils.findRequiredViewAsType(source, R.id.charm_user_info_rl, "field 'charmUserInfoRl'", RelativeLayout.class);
    target.charmRl = Utils.findRequiredViewAsType(source, R.id.charm_rl, "field 'charmRl'", RecyclerView.class);
    target.charmEmptyLl = Utils.findRequiredViewAsType(source, R.id.charm_empty_ll, "field 'charmEmptyLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.charm_rule_colse_iv, "field 'charmRuleColseIv' and method 'onViewClicked'");
    target.charmRuleColseIv = Utils.castView(view, R.id.charm_rule_colse_iv, "field 'charmRuleColseIv'", ImageView.class);
    viewCharmRuleColseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.charmRuleColseRl = Utils.findRequiredViewAsType(source, R.id.charm_rule_colse_rl, "field 'charmRuleColseRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before nulling the field, so the rest of the method can still
    // clear the fragment's fields.
    CharmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the view hierarchy be collected while the fragment object lives on.
    target.charmRankTabRl = null;
    target.charmTabDayTv = null;
    target.charmTabWeekTv = null;
    target.charmRuleIv = null;
    target.charmUserInfoRankIv = null;
    target.charmUserInfoRankTv = null;
    target.charmUserInfoPhotoIv = null;
    target.charmUserInfoNameTv = null;
    target.charmUserInfoLeveIv = null;
    target.charmUserInfoLhTv = null;
    target.charmUserInfoLhRl = null;
    target.charmUserInfoNumTv = null;
    target.linearLayout3 = null;
    target.charmUserInfoRl = null;
    target.charmRl = null;
    target.charmEmptyLl = null;
    target.charmRuleColseIv = null;
    target.charmRuleColseRl = null;

    // Listeners are detached through the kept references because the fragment fields are already
    // null. Each anonymous listener holds target, so a listener left attached would keep the
    // fragment reachable from its view.
    viewCharmRankTabDayTv.setOnClickListener(null);
    viewCharmRankTabDayTv = null;
    viewCharmRankTabWeekTv.setOnClickListener(null);
    viewCharmRankTabWeekTv = null;
    viewCharmRankRuleIv.setOnClickListener(null);
    viewCharmRankRuleIv = null;
    viewCharmRuleColseIv.setOnClickListener(null);
    viewCharmRuleColseIv = null;
  }
}

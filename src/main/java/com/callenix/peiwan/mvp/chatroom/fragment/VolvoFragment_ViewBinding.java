/*
 * Binds the views of a VolvoFragment layout into the fragment's fields and routes clicks on four
 * of them to the fragment's onViewClicked. The constructor looks up every view under the given
 * root, and unbind() later releases them. For each clickable view, the binding keeps its own
 * reference in a private field. That way unbind can still detach the listener after the fragment's
 * field has been set to null. A binding can be unbound only once.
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

public class VolvoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private VolvoFragment target;

  /**
   * Holds the raw clickable view separately so unbind can remove its listener independently of the
   * fragment's field.
   */
  private View viewVolvoRankTabDayTv;

  private View viewVolvoRankTabWeekTv;

  private View viewVolvoRankRuleIv;

  private View viewVolvoRuleColseIv;

  /**
   * The views must exist in the layout under source and have the expected types, because each
   * required lookup fails immediately otherwise. The string passed with each lookup names the
   * field or method in that error message.
   */
  public VolvoFragment_ViewBinding(final VolvoFragment target, View source) {
    this.target = target;

    View view;
    target.volvoRl = Utils.findRequiredViewAsType(source, R.id.volvo_rl, "field 'volvoRl'", RecyclerView.class);
    target.volvoUserInfoRankIv = Utils.findRequiredViewAsType(source, R.id.volvo_user_info_rank_iv, "field 'volvoUserInfoRankIv'", ImageView.class);
    target.volvoUserInfoPhotoIv = Utils.findRequiredViewAsType(source, R.id.volvo_user_info_photo_iv, "field 'volvoUserInfoPhotoIv'", ImageView.class);
    target.volvoUserInfoNameTv = Utils.findRequiredViewAsType(source, R.id.volvo_user_info_name_tv, "field 'volvoUserInfoNameTv'", TextView.class);
    target.volvoUserInfoLeveIv = Utils.findRequiredViewAsType(source, R.id.volvo_user_info_leve_iv, "field 'volvoUserInfoLeveIv'", ImageView.class);
    target.volvoUserInfoRankTv = Utils.findRequiredViewAsType(source, R.id.volvo_user_info_rank_tv, "field 'volvoUserInfoRankTv'", TextView.class);
    target.volvoUserInfoLhTv = Utils.findRequiredViewAsType(source, R.id.volvo_user_info_lh_tv, "field 'volvoUserInfoLhTv'", TextView.class);
    target.volvoUserInfoLhRl = Utils.findRequiredViewAsType(source, R.id.volvo_user_info_lh_rl, "field 'volvoUserInfoLhRl'", RelativeLayout.class);
    target.volvoUserInfoNumTv = Utils.findRequiredViewAsType(source, R.id.volvo_user_info_num_tv, "field 'volvoUserInfoNumTv'", TextView.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.volvoUserInfoRl = Utils.findRequiredViewAsType(source, R.id.volvo_user_info_rl, "field 'volvoUserInfoRl'", RelativeLayout.class);
    // Looked up as a plain View first and then cast, so the same instance becomes both the typed
    // field and the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.volvo_rank_tab_day_tv, "field 'volvoRankTabDayTv' and method 'onViewClicked'");
    target.volvoRankTabDayTv = Utils.castView(view, R.id.volvo_rank_tab_day_tv, "field 'volvoRankTabDayTv'", TextView.class);
    viewVolvoRankTabDayTv = view;
    // Debounced so that rapid repeated taps are collapsed. All four listeners call the same
    // onViewClicked, so that method must tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.volvo_rank_tab_week_tv, "field 'volvoRankTabWeekTv' and method 'onViewClicked'");
    target.volvoRankTabWeekTv = Utils.castView(view, R.id.volvo_rank_tab_week_tv, "field 'volvoRankTabWeekTv'", TextView.class);
    viewVolvoRankTabWeekTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.volvoRankTabRl = Utils.findRequiredViewAsType(source, R.id.volvo_rank_tab_rl, "field 'volvoRankTabRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.volvo_rank_rule_iv, "field 'volvoRankRuleIv' and method 'onViewClicked'");
    target.volvoRankRuleIv = Utils.castView(view, R.id.volvo_rank_rule_iv, "field 'volvoRankRuleIv'", ImageView.class);
    viewVolvoRankRuleIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.volvoEmptyLl = Utils.findRequiredViewAsType(source, R.id.volvo_empty_ll, "field 'volvoEmptyLl'", LinearLayout.class);
    target.volvoRuleColseRl = Utils.findRequiredViewAsType(source, R.id.volvo_rule_colse_rl, "field 'volvoRuleColseRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.volvo_rule_colse_iv, "field 'volvoRuleColseIv' and method 'onViewClicked'");
    target.volvoRuleColseIv = Utils.castView(view, R.id.volvo_rule_colse_iv, "field 'volvoRuleColseIv'", ImageView.class);
    viewVolvoRuleColseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fragment's bound fields, then detaches the four click listeners.
   */
  @Override
  public void unbind() {
    VolvoFragment target = this.target;
    // A second call throws, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that the guard above trips on any later call.
    this.target = null;

    target.volvoRl = null;
    target.volvoUserInfoRankIv = null;
    target.volvoUserInfoPhotoIv = null;
    target.volvoUserInfoNameTv = null;
    target.volvoUserInfoLeveIv = null;
    target.volvoUserInfoRankTv = null;
    target.volvoUserInfoLhTv = null;
    target.volvoUserInfoLhRl = null;
    target.volvoUserInfoNumTv = null;
    target.linearLayout3 = null;
    target.volvoUserInfoRl = null;
    target.volvoRankTabDayTv = null;
    target.volvoRankTabWeekTv = null;
    target.volvoRankTabRl = null;
    target.volvoRankRuleIv = null;
    target.volvoEmptyLl = null;
    target.volvoRuleColseRl = null;
    target.volvoRuleColseIv = null;

    // Each anonymous listener captures the fragment, so removing it stops the views from keeping
    // the fragment reachable.
    viewVolvoRankTabDayTv.setOnClickListener(null);
    viewVolvoRankTabDayTv = null;
    viewVolvoRankTabWeekTv.setOnClickListener(null);
    viewVolvoRankTabWeekTv = null;
    viewVolvoRankRuleIv.setOnClickListener(null);
    viewVolvoRankRuleIv = null;
    viewVolvoRuleColseIv.setOnClickListener(null);
    viewVolvoRuleColseIv = null;
  }
}

/*
 * Wires PWDataFragment's view fields to the views with matching ids under the given root, and
 * routes clicks on three of those views to onViewClicked. Every lookup is required, so a layout
 * that lacks any of these ids fails in the constructor instead of leaving a null field. The click
 * views are kept so that unbind can detach their listeners later.
 */
package com.callenix.peiwan.mvp.peiwan.fragment;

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

public class PWDataFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this field and uses the null to detect a second call.
   */
  private PWDataFragment target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View emptyPwGiftIvView;
  private View pwhomeGiftRlView;
  private View pwhomeMedalRlView;

  public PWDataFragment_ViewBinding(final PWDataFragment target, View source) {
    this.target = target;

    View view;
    target.pwhomeDataTv = Utils.findRequiredViewAsType(source, R.id.pwhome_data_tv, "field 'pwhomeDataTv'", TextView.class);
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.pwhomeMedalTv = Utils.findRequiredViewAsType(source, R.id.pwhome_medal_tv, "field 'pwhomeMedalTv'", TextView.class);
    target.pwhomeMedalRv = Utils.findRequiredViewAsType(source, R.id.pwhome_medal_rv, "field 'pwhomeMedalRv'", RecyclerView.class);
    target.pwhomeGiftTv = Utils.findRequiredViewAsType(source, R.id.pwhome_gift_tv, "field 'pwhomeGiftTv'", TextView.class);
    target.pwhomeGiftRv = Utils.findRequiredViewAsType(source, R.id.pwhome_gift_rv, "field 'pwhomeGiftRv'", RecyclerView.class);
    // The empty-gift image is both a field and a click source, so it is looked up as a plain View,
    // cast separately for the field, and given a listener.
    view = Utils.findRequiredView(source, R.id.empty_pw_gift_iv, "field 'emptyPwGiftIv' and method 'onViewClicked'");
    target.emptyPwGiftIv = Utils.castView(view, R.id.empty_pw_gift_iv, "field 'emptyPwGiftIv'", ImageView.class);
    emptyPwGiftIvView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.emptyPwGiftLl = Utils.findRequiredViewAsType(source, R.id.empty_pw_gift_ll, "field 'emptyPwGiftLl'", LinearLayout.class);
    target.pwhomeMedalLl = Utils.findRequiredViewAsType(source, R.id.pwhome_medal_content_ll, "field 'pwhomeMedalLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pwhome_gift_rl, "field 'pwhomeGiftRl' and method 'onViewClicked'");
    target.pwhomeGiftRl = Utils.castView(view, R.id.pwhome_gift_rl, "field 'pwhomeGiftRl'", RelativeLayout.class);
    pwhomeGiftRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The medal area has no field in the fragment, so only its click listener is set up.
    view = Utils.findRequiredView(source, R.id.pwhome_medal_rl, "method 'onViewClicked'");
    pwhomeMedalRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PWDataFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwhomeDataTv = null;
    target.tvUid = null;
    target.ivVip = null;
    target.tvBirthday = null;
    target.tvConstellation = null;
    target.tvJob = null;
    target.pwhomeMedalTv = null;
    target.pwhomeMedalRv = null;
    target.pwhomeGiftTv = null;
    target.pwhomeGiftRv = null;
    target.emptyPwGiftIv = null;
    target.emptyPwGiftLl = null;
    target.pwhomeMedalLl = null;
    target.pwhomeGiftRl = null;

    // Removing the listeners means these views no longer hold a reference back to the fragment
    // through the click callbacks.
    emptyPwGiftIvView.setOnClickListener(null);
    emptyPwGiftIvView = null;
    pwhomeGiftRlView.setOnClickListener(null);
    pwhomeGiftRlView = null;
    pwhomeMedalRlView.setOnClickListener(null);
    pwhomeMedalRlView = null;
  }
}

/*
 * Fills the eight row fields of a PopSortHolder from an inflated sort popup view, and clears them
 * again on unbind. ButterKnife.bind uses this class to populate the holder's annotated fields. The
 * constructor must run on the UI thread. unbind may be called only once per binding.
 */
package com.callenix.peiwan.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class PopWindowUtils$PopSortHolder_ViewBinding implements Unbinder {
  private PopWindowUtils.PopSortHolder target;

  /**
   * Each lookup is by id and expected type. findRequiredViewAsType fails with the quoted field
   * name when a view is absent or of another type, so the layout must contain all eight ids.
   */
  @UiThread
  public PopWindowUtils$PopSortHolder_ViewBinding(PopWindowUtils.PopSortHolder target, View source) {
    this.target = target;

    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.tvSevenDay = Utils.findRequiredViewAsType(source, R.id.tv_seven_day, "field 'tvSevenDay'", TextView.class);
    target.ivSevenDay = Utils.findRequiredViewAsType(source, R.id.iv_seven_day, "field 'ivSevenDay'", ImageView.class);
    target.tvThirtyDay = Utils.findRequiredViewAsType(source, R.id.tv_thirty_day, "field 'tvThirtyDay'", TextView.class);
    target.ivThirtyDay = Utils.findRequiredViewAsType(source, R.id.iv_thirty_day, "field 'ivThirtyDay'", ImageView.class);
    target.tvLowPrice = Utils.findRequiredViewAsType(source, R.id.tv_low_price, "field 'tvLowPrice'", TextView.class);
    target.ivLowPrice = Utils.findRequiredViewAsType(source, R.id.iv_low_price, "field 'ivLowPrice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopWindowUtils.PopSortHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNew = null;
    target.ivNew = null;
    target.tvSevenDay = null;
    target.ivSevenDay = null;
    target.tvThirtyDay = null;
    target.ivThirtyDay = null;
    target.tvLowPrice = null;
    target.ivLowPrice = null;
  }
}

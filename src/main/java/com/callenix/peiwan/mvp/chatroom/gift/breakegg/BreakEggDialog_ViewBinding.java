/*
 * Binds BreakEggDialog's views and click handlers through ButterKnife. The constructor looks up
 * each annotated view in the inflated layout, assigns it to the dialog's field and attaches
 * debouncing click listeners that forward to the dialog's click methods. unbind reverses this by
 * nulling the dialog's fields and detaching the listeners, and it may run only once per binding.
 */
package com.callenix.peiwan.mvp.chatroom.gift.breakegg;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class BreakEggDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a second unbind finds null and throws.
   */
  private BreakEggDialog target;

  /**
   * Views that received click listeners, kept so that unbind can detach them; of these, only
   * bt_open is also a field of the dialog.
   */
  private View btOpenView;
  private View ibDiamondView;
  private View btBreakView;
  private View ibCloseView;
  private View btProfileView;

  public BreakEggDialog_ViewBinding(final BreakEggDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so the layout and the annotated fields must stay in step.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.ivBreakEgg = Utils.findRequiredViewAsType(source, R.id.iv_anim_break_egg, "field 'ivBreakEgg'", ImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTen = Utils.findRequiredViewAsType(source, R.id.tv_ten, "field 'tvTen'", TextView.class);
    target.tvHundred = Utils.findRequiredViewAsType(source, R.id.tv_one_hundred, "field 'tvHundred'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.checkedOne = Utils.findRequiredViewAsType(source, R.id.bt_one, "field 'checkedOne'", CheckedTextView.class);
    target.checkedTen = Utils.findRequiredViewAsType(source, R.id.bt_ten, "field 'checkedTen'", CheckedTextView.class);
    target.checkedHundred = Utils.findRequiredViewAsType(source, R.id.bt_one_hundred, "field 'checkedHundred'", CheckedTextView.class);
    target.luckyProgressBar = Utils.findRequiredViewAsType(source, R.id.lucky_progress, "field 'luckyProgressBar'", LuckyProgressBar.class);
    // bt_open is both the btOpen field and the clickOpen trigger, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.bt_open, "field 'btOpen' and method 'clickOpen'");
    target.btOpen = Utils.castView(view, R.id.bt_open, "field 'btOpen'", Button.class);
    btOpenView = view;
    // DebouncingOnClickListener ignores further clicks until it has re-enabled itself on the main
    // thread, so a fast double tap calls clickOpen once, in addition to the breaking check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpen();
      }
    });
    target.tvLucky = Utils.findRequiredViewAsType(source, R.id.tv_lucky, "field 'tvLucky'", TextView.class);
    // The remaining buttons have no dialog field and are bound only for their click methods.
    view = Utils.findRequiredView(source, R.id.ib_diamond, "method 'clickRecharge'");
    ibDiamondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_break, "method 'clickBreak'");
    btBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBreak();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'clickClose'");
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_profile, "method 'clickProfile'");
    btProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProfile();
      }
    });
  }

  @Override
  public void unbind() {
    BreakEggDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so that the dialog keeps no reference to views after its view is
    // destroyed.
    target.ivLoading = null;
    target.ivBreakEgg = null;
    target.tvOne = null;
    target.tvTen = null;
    target.tvHundred = null;
    target.tvDiamond = null;
    target.checkedOne = null;
    target.checkedTen = null;
    target.checkedHundred = null;
    target.luckyProgressBar = null;
    target.btOpen = null;
    target.tvLucky = null;

    btOpenView.setOnClickListener(null);
    btOpenView = null;
    ibDiamondView.setOnClickListener(null);
    ibDiamondView = null;
    btBreakView.setOnClickListener(null);
    btBreakView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    btProfileView.setOnClickListener(null);
    btProfileView = null;
  }
}

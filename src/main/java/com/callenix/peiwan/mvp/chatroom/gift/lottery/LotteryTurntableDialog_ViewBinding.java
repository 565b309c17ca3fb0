/*
 * Connects LotteryTurntableDialog to its layout: each view is found by id and cast into the
 * dialog's fields. The three count buttons, the pointer, the recharge button and the close button
 * get click listeners that call clickOne, clickTen, clickThirty, clickBegin, clickRecharge and
 * close. Each listener is a DebouncingOnClickListener, which ignores further clicks until it
 * re-enables itself on the next main-thread post. unbind nulls the fields and detaches every
 * listener.
 */
package com.callenix.peiwan.mvp.chatroom.gift.lottery;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.widget.TurntableView;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class LotteryTurntableDialog_ViewBinding implements Unbinder {
  private LotteryTurntableDialog target;

  /**
   * Clicked views are kept here only so unbind can remove their listeners.
   */
  private View viewTvOne;

  private View viewTvTen;

  private View viewTvThirty;

  private View viewIbPointer;

  private View viewIbRecharge;

  private View viewImgClose;

  public LotteryTurntableDialog_ViewBinding(final LotteryTurntableDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws during binding, before the dialog uses any field.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorView'", FixedIndicatorView.class);
    target.turntableView = Utils.findRequiredViewAsType(source, R.id.layout_turntable, "field 'turntableView'", TurntableView.class);
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'ibOne' and method 'clickOne'");
    target.ibOne = Utils.castView(view, R.id.tv_one, "field 'ibOne'", TextView.class);
    viewTvOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ten, "field 'ibTen' and method 'clickTen'");
    target.ibTen = Utils.castView(view, R.id.tv_ten, "field 'ibTen'", TextView.class);
    viewTvTen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTen();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thirty, "field 'ibThirty' and method 'clickThirty'");
    target.ibThirty = Utils.castView(view, R.id.tv_thirty, "field 'ibThirty'", TextView.class);
    viewTvThirty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThirty();
      }
    });
    target.tvPointer = Utils.findRequiredViewAsType(source, R.id.tv_pointer, "field 'tvPointer'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_pointer, "field 'ibPointer' and method 'clickBegin'");
    target.ibPointer = Utils.castView(view, R.id.ib_pointer, "field 'ibPointer'", ImageButton.class);
    viewIbPointer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBegin();
      }
    });
    // Recharge and close are only clicked, so the dialog has no field for them.
    view = Utils.findRequiredView(source, R.id.ib_recharge, "method 'clickRecharge'");
    viewIbRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'close'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    LotteryTurntableDialog target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.turntableView = null;
    target.ibOne = null;
    target.ibTen = null;
    target.ibThirty = null;
    target.tvPointer = null;
    target.tvBalance = null;
    target.ivLight = null;
    target.ibPointer = null;

    // Removing the listeners keeps the views from holding a reference to the dialog after
    // unbinding.
    viewTvOne.setOnClickListener(null);
    viewTvOne = null;
    viewTvTen.setOnClickListener(null);
    viewTvTen = null;
    viewTvThirty.setOnClickListener(null);
    viewTvThirty = null;
    viewIbPointer.setOnClickListener(null);
    viewIbPointer = null;
    viewIbRecharge.setOnClickListener(null);
    viewIbRecharge = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}

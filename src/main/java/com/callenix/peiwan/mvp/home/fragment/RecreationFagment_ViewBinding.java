/*
 * Connects RecreationFagment's eleven view fields to views found by id in the source layout, and
 * sends clicks on seven of them to target.onViewClicked. Its two submit ids are seek_recreation_tv
 * and new_seek_recreation_tv, which are the ids RecreationFagment.onViewClicked checks before
 * calling httpRequst. The fields they fill are still seekPlaymateTv and newSeekPlaymateTv. unbind
 * clears the fields and detaches the listeners through the kept View references; it may run only
 * once, after construction.
 */
package com.callenix.peiwan.mvp.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

/**
 * For each clickable view it keeps the View, so unbind can remove the listener it set.
 */
public class RecreationFagment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the binding was already released.
   */
  private RecreationFagment target;

  private View viewPlayerAllTv;

  private View viewPlayerGridTv;

  private View viewPlayerManTv;

  private View viewPlayerJianIv;

  private View viewPlayerJiaIv;

  private View viewSeekRecreationTv;

  private View viewNewSeekRecreationTv;

  /**
   * Each lookup throws through Utils when an id is missing from source or the view has the wrong
   * class, so a layout mismatch fails at bind time instead of leaving a null field.
   */
  public RecreationFagment_ViewBinding(final RecreationFagment target, View source) {
    this.target = target;

    View view;
    target.playerRl = Utils.findRequiredViewAsType(source, R.id.player_rl, "field 'playerRl'", RecyclerView.class);
    // Clickable views are fetched untyped, cast for the field and then kept here, because the same
    // object needs a listener and must be reachable in unbind.
    view = Utils.findRequiredView(source, R.id.player_grid_tv, "field 'playerGridIv' and method 'onViewClicked'");
    target.playerGridIv = Utils.castView(view, R.id.player_grid_tv, "field 'playerGridIv'", TextView.class);
    viewPlayerGridTv = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
    // double tap reaches onViewClicked once. All seven listeners call the same method, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_man_tv, "field 'playerManIv' and method 'onViewClicked'");
    target.playerManIv = Utils.castView(view, R.id.player_man_tv, "field 'playerManIv'", TextView.class);
    viewPlayerManTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_all_tv, "field 'playerAllIv' and method 'onViewClicked'");
    target.playerAllIv = Utils.castView(view, R.id.player_all_tv, "field 'playerAllIv'", TextView.class);
    viewPlayerAllTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // player_jian_iv and player_jia_iv are cast to ImageView, which matches the fields' declared
    // type in RecreationFagment.
    view = Utils.findRequiredView(source, R.id.player_jian_iv, "field 'playerJianIv' and method 'onViewClicked'");
    target.playerJianIv = Utils.castView(view, R.id.player_jian_iv, "field 'playerJianIv'", ImageView.class);
    viewPlayerJianIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.playerOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.player_order_number_tv, "field 'playerOrderNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.player_jia_iv, "field 'playerJiaIv' and method 'onViewClicked'");
    target.playerJiaIv = Utils.castView(view, R.id.player_jia_iv, "field 'playerJiaIv'", ImageView.class);
    viewPlayerJiaIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.playerRemarksEt = Utils.findRequiredViewAsType(source, R.id.player_remarks_et, "field 'playerRemarksEt'", EditText.class);
    // A click here reaches the seek_recreation_tv case of onViewClicked, which sends the order
    // request.
    view = Utils.findRequiredView(source, R.id.seek_recreation_tv, "field 'seekPlaymateTv' and method 'onViewClicked'");
    target.seekPlaymateTv = Utils.castView(view, R.id.seek_recreation_tv, "field 'seekPlaymateTv'", TextView.class);
    viewSeekRecreationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.playerUnit = Utils.findRequiredViewAsType(source, R.id.player_unit, "field 'playerUnit'", TextView.class);
    // A click here reaches the new_seek_recreation_tv case, which sends the same request; initData
    // decides whether this button or seekPlaymateTv is visible.
    view = Utils.findRequiredView(source, R.id.new_seek_recreation_tv, "field 'newSeekPlaymateTv' and method 'onViewClicked'");
    target.newSeekPlaymateTv = Utils.castView(view, R.id.new_seek_recreation_tv, "field 'newSeekPlaymateTv'", TextView.class);
    viewNewSeekRecreationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is nulled first, so a second call throws IllegalStateException before any field is
   * touched.
   */
  @Override
  public void unbind() {
    RecreationFagment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that reads them after
    // unbind gets null.
    target.playerRl = null;
    target.playerGridIv = null;
    target.playerManIv = null;
    target.playerAllIv = null;
    target.playerJianIv = null;
    target.playerOrderNumberTv = null;
    target.playerJiaIv = null;
    target.playerRemarksEt = null;
    target.seekPlaymateTv = null;
    target.playerUnit = null;
    target.newSeekPlaymateTv = null;

    // Each listener captures the fragment; clearing them stops a surviving view from keeping the
    // fragment reachable through its click listener.
    viewPlayerGridTv.setOnClickListener(null);
    viewPlayerGridTv = null;
    viewPlayerManTv.setOnClickListener(null);
    viewPlayerManTv = null;
    viewPlayerAllTv.setOnClickListener(null);
    viewPlayerAllTv = null;
    viewPlayerJianIv.setOnClickListener(null);
    viewPlayerJianIv = null;
    viewPlayerJiaIv.setOnClickListener(null);
    viewPlayerJiaIv = null;
    viewSeekRecreationTv.setOnClickListener(null);
    viewSeekRecreationTv = null;
    viewNewSeekRecreationTv.setOnClickListener(null);
    viewNewSeekRecreationTv = null;
  }
}

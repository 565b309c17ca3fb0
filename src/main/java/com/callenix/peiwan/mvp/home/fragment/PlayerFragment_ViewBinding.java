/*
 * Connects PlayerFragment's eleven view fields to views found by id in the source layout, and
 * sends clicks on seven of those views to target.onViewClicked. The constructor looks up each
 * view, casts it to its field's type and assigns it. For each clickable view it also keeps the
 * View in a field of this class. unbind later nulls the fragment's fields and uses the kept views
 * to detach their listeners. The constructor must run before unbind, and unbind may run only once.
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
 * Besides the target, it keeps one reference per clickable view; those references exist only so
 * unbind can remove the listeners set on them.
 */
public class PlayerFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private PlayerFragment target;

  private View viewPlayerAllTv;

  private View viewPlayerGridTv;

  private View viewPlayerManTv;

  private View viewPlayerJianIv;

  private View viewPlayerJiaIv;

  private View viewNewSeekPlaymateTv;

  private View viewSeekPlaymateTv;

  /**
   * Each Utils lookup throws when the id is absent from source or the view is not of the requested
   * class, so a layout missing any of these ids fails here rather than leaving a null field for
   * later code.
   */
  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    View view;
    target.playerRl = Utils.findRequiredViewAsType(source, R.id.player_rl, "field 'playerRl'", RecyclerView.class);
    // The view is fetched untyped first and cast afterwards because the same View object is also
    // stored in viewPlayerGridTv and given a click listener.
    view = Utils.findRequiredView(source, R.id.player_grid_tv, "field 'playerGridIv' and method 'onViewClicked'");
    target.playerGridIv = Utils.castView(view, R.id.player_grid_tv, "field 'playerGridIv'", TextView.class);
    viewPlayerGridTv = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
    // itself, so a quick double tap reaches onViewClicked once; all seven listeners call the same
    // method, which has to tell views apart by id.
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
    view = Utils.findRequiredView(source, R.id.player_jian_iv, "field 'playerJianIv' and method 'onViewClicked'");
    target.playerJianIv = Utils.castView(view, R.id.player_jian_iv, "field 'playerJianIv'", ImageView.class);
    viewPlayerJianIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener use findRequiredViewAsType, which looks up and casts in one call
    // and keeps no extra reference.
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
    view = Utils.findRequiredView(source, R.id.seek_playmate_tv, "field 'seekPlaymateTv' and method 'onViewClicked'");
    target.seekPlaymateTv = Utils.castView(view, R.id.seek_playmate_tv, "field 'seekPlaymateTv'", TextView.class);
    viewSeekPlaymateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_seek_playmate_tv, "field 'newSeekPlaymateTv' and method 'onViewClicked'");
    target.newSeekPlaymateTv = Utils.castView(view, R.id.new_seek_playmate_tv, "field 'newSeekPlaymateTv'", TextView.class);
    viewNewSeekPlaymateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.playerUnit = Utils.findRequiredViewAsType(source, R.id.player_unit, "field 'playerUnit'", TextView.class);
  }

  /**
   * target is nulled before anything else, so a second call throws IllegalStateException instead
   * of clearing fields again.
   */
  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the fragment's view fields are null, so fragment code that reads them after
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
    target.newSeekPlaymateTv = null;
    target.playerUnit = null;

    // Each anonymous listener captures the fragment as target; removing them stops a view that
    // outlives the binding from keeping the fragment reachable through its listener.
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
    viewSeekPlaymateTv.setOnClickListener(null);
    viewSeekPlaymateTv = null;
    viewNewSeekPlaymateTv.setOnClickListener(null);
    viewNewSeekPlaymateTv = null;
  }
}

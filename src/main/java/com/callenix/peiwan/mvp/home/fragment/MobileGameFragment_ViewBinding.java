/*
 * Wires MobileGameFragment's views from the inflated layout. The list, order count, unit and
 * remark views are only looked up and assigned to the fragment's fields. The three sex chips, the
 * plus and minus buttons and the two search buttons are also cast to their field types and routed
 * to onViewClicked through debounced listeners. The clickable views are kept in fields of their
 * own, so unbind can remove their listeners after nulling the fragment's view fields.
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

public class MobileGameFragment_ViewBinding implements Unbinder {
  private MobileGameFragment target;

  private View viewMoobilGameGridTv;

  private View viewMoobilGameManTv;

  private View viewMoobilGameAllTv;

  private View viewMoobilGameJianIv;

  private View viewMoobilGameJiaIv;

  private View viewSeekMoobilGameTv;

  private View viewNewMoobilGameTv;

  /**
   * Must run on an inflated layout, since every lookup is required and throws with the quoted
   * field or method description if its id is missing.
   */
  public MobileGameFragment_ViewBinding(final MobileGameFragment target, View source) {
    this.target = target;

    View view;
    target.playerRl = Utils.findRequiredViewAsType(source, R.id.moobil_game_rl, "field 'playerRl'", RecyclerView.class);
    // A view that is both a field and a click source is found once, cast for the field, stored for
    // unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.moobil_game_grid_tv, "field 'playerGridIv' and method 'onViewClicked'");
    target.playerGridIv = Utils.castView(view, R.id.moobil_game_grid_tv, "field 'playerGridIv'", TextView.class);
    viewMoobilGameGridTv = view;
    // DebouncingOnClickListener ignores further clicks until a task posted to the main thread
    // re-enables clicking, so taps handled before that task runs produce a single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moobil_game_man_tv, "field 'playerManIv' and method 'onViewClicked'");
    target.playerManIv = Utils.castView(view, R.id.moobil_game_man_tv, "field 'playerManIv'", TextView.class);
    viewMoobilGameManTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moobil_game_all_tv, "field 'playerAllIv' and method 'onViewClicked'");
    target.playerAllIv = Utils.castView(view, R.id.moobil_game_all_tv, "field 'playerAllIv'", TextView.class);
    viewMoobilGameAllTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moobil_game_jian_iv, "field 'playerJianIv' and method 'onViewClicked'");
    target.playerJianIv = Utils.castView(view, R.id.moobil_game_jian_iv, "field 'playerJianIv'", ImageView.class);
    viewMoobilGameJianIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count label gets no listener; only onViewClicked changes its text.
    target.playerOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.moobil_game_order_number_tv, "field 'playerOrderNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moobil_game_jia_iv, "field 'playerJiaIv' and method 'onViewClicked'");
    target.playerJiaIv = Utils.castView(view, R.id.moobil_game_jia_iv, "field 'playerJiaIv'", ImageView.class);
    viewMoobilGameJiaIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.playerUnit = Utils.findRequiredViewAsType(source, R.id.moobil_game_unit, "field 'playerUnit'", TextView.class);
    target.playerRemarksEt = Utils.findRequiredViewAsType(source, R.id.moobil_game_remarks_et, "field 'playerRemarksEt'", EditText.class);
    // Both search buttons reach the same onViewClicked case, which sends the request.
    view = Utils.findRequiredView(source, R.id.seek_moobil_game_tv, "field 'seekPlaymateTv' and method 'onViewClicked'");
    target.seekPlaymateTv = Utils.castView(view, R.id.seek_moobil_game_tv, "field 'seekPlaymateTv'", TextView.class);
    viewSeekMoobilGameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_moobil_game_tv, "field 'newSeekPlaymateTv' and method 'onViewClicked'");
    target.newSeekPlaymateTv = Utils.castView(view, R.id.new_moobil_game_tv, "field 'newSeekPlaymateTv'", TextView.class);
    viewNewMoobilGameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local so the field can be nulled at once; a second unbind then finds it
    // null and throws.
    MobileGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the fragment with no references to views of the unbound layout.
    target.playerRl = null;
    target.playerGridIv = null;
    target.playerManIv = null;
    target.playerAllIv = null;
    target.playerJianIv = null;
    target.playerOrderNumberTv = null;
    target.playerJiaIv = null;
    target.playerUnit = null;
    target.playerRemarksEt = null;
    target.seekPlaymateTv = null;
    target.newSeekPlaymateTv = null;

    // Removing each listener drops the view's reference to the anonymous listener, which in turn
    // holds the fragment.
    viewMoobilGameGridTv.setOnClickListener(null);
    viewMoobilGameGridTv = null;
    viewMoobilGameManTv.setOnClickListener(null);
    viewMoobilGameManTv = null;
    viewMoobilGameAllTv.setOnClickListener(null);
    viewMoobilGameAllTv = null;
    viewMoobilGameJianIv.setOnClickListener(null);
    viewMoobilGameJianIv = null;
    viewMoobilGameJiaIv.setOnClickListener(null);
    viewMoobilGameJiaIv = null;
    viewSeekMoobilGameTv.setOnClickListener(null);
    viewSeekMoobilGameTv = null;
    viewNewMoobilGameTv.setOnClickListener(null);
    viewNewMoobilGameTv = null;
  }
}

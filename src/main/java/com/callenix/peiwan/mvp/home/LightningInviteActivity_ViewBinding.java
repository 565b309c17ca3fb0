/*
 * Links LightningInviteActivity's annotated fields to views found under a source view. Clicks on
 * five of those views are sent to onViewClicked through debouncing listeners, and unbind undoes
 * all of it. The constructor must run after the activity's content view is set. unbind may run
 * only once.
 */
package com.callenix.peiwan.mvp.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class LightningInviteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as cleared.
   */
  private LightningInviteActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View tvPlayerClickView;
  private View tvRecreationClickView;
  private View backClickView;
  private View tvMobileGamesClickView;
  private View noNetworkBackClickView;

  @UiThread
  public LightningInviteActivity_ViewBinding(LightningInviteActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightningInviteActivity_ViewBinding(final LightningInviteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. Its message names the field and method that
    // needed the view, so a layout missing this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_player, "field 'tvPlayer' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before assigning it.
    target.tvPlayer = Utils.castView(view, R.id.tv_player, "field 'tvPlayer'", TextView.class);
    tvPlayerClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap on a tab does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recreation, "field 'tvRecreation' and method 'onViewClicked'");
    target.tvRecreation = Utils.castView(view, R.id.tv_recreation, "field 'tvRecreation'", TextView.class);
    tvRecreationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lightningInviteFl = Utils.findRequiredViewAsType(source, R.id.lightning_invite_fl, "field 'lightningInviteFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These lines need only View, so they are assigned without a type cast.
    target.playerLine = Utils.findRequiredView(source, R.id.player_line, "field 'playerLine'");
    view = Utils.findRequiredView(source, R.id.tv_mobile_games, "field 'tvMobileGames' and method 'onViewClicked'");
    target.tvMobileGames = Utils.castView(view, R.id.tv_mobile_games, "field 'tvMobileGames'", TextView.class);
    tvMobileGamesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mobileGamesLine = Utils.findRequiredView(source, R.id.mobile_games_line, "field 'mobileGamesLine'");
    target.recreationLine = Utils.findRequiredView(source, R.id.recreation_line, "field 'recreationLine'");
    target.noNetworkIv = Utils.findRequiredViewAsType(source, R.id.no_network_retry_view, "field 'noNetworkIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.no_network_back_iv, "field 'noNetworkBackIv' and method 'onViewClicked'");
    target.noNetworkBackIv = Utils.castView(view, R.id.no_network_back_iv, "field 'noNetworkBackIv'", ImageView.class);
    noNetworkBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightningInviteActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer point at views that are being released.
    target.tvPlayer = null;
    target.tvRecreation = null;
    target.lightningInviteFl = null;
    target.backIv = null;
    target.playerLine = null;
    target.tvMobileGames = null;
    target.mobileGamesLine = null;
    target.recreationLine = null;
    target.noNetworkIv = null;
    target.noNetworkBackIv = null;

    // Each click view loses its listener, so no click can call back into the activity after
    // unbinding.
    tvPlayerClickView.setOnClickListener(null);
    tvPlayerClickView = null;
    tvRecreationClickView.setOnClickListener(null);
    tvRecreationClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    tvMobileGamesClickView.setOnClickListener(null);
    tvMobileGamesClickView = null;
    noNetworkBackClickView.setOnClickListener(null);
    noNetworkBackClickView = null;
  }
}

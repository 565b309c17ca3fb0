/*
 * Connects the activity's annotated fields to views found under a root view and sends clicks on
 * five of them to onViewClicked. The one-argument constructor uses the activity window's decor
 * view as that root. The two-argument constructor does each lookup in turn and fails if a required
 * view is missing or has the wrong type. Clickable views are kept so that unbind can clear their
 * listeners along with the activity's fields. unbind works only once.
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

public class LightningInviteNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the "still bound" flag.
   */
  private LightningInviteNewActivity target;

  /**
   * These references are kept only so unbind can detach the click listeners.
   */
  private View tvPlayerView;
  private View tvRecreationView;
  private View backIvView;
  private View tvMobileGamesView;
  private View noNetworkBackIvView;

  @UiThread
  public LightningInviteNewActivity_ViewBinding(LightningInviteNewActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightningInviteNewActivity_ViewBinding(final LightningInviteNewActivity target,
      View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the exception thrown when this view is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_player, "field 'tvPlayer' and method 'onViewClicked'");
    target.tvPlayer = Utils.castView(view, R.id.tv_player, "field 'tvPlayer'", TextView.class);
    tvPlayerView = view;
    // Passes the clicked view to onViewClicked, whose switch on the view id decides whether to
    // change tabs or finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recreation, "field 'tvRecreation' and method 'onViewClicked'");
    target.tvRecreation = Utils.castView(view, R.id.tv_recreation, "field 'tvRecreation'", TextView.class);
    tvRecreationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The content frame has no click binding, so it is found and cast in one typed lookup.
    target.lightningInviteFl = Utils.findRequiredViewAsType(source, R.id.lightning_invite_fl, "field 'lightningInviteFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The underline views are bound as plain View with no cast, because only their visibility is
    // changed.
    target.playerLine = Utils.findRequiredView(source, R.id.player_line, "field 'playerLine'");
    view = Utils.findRequiredView(source, R.id.tv_mobile_games, "field 'tvMobileGames' and method 'onViewClicked'");
    target.tvMobileGames = Utils.castView(view, R.id.tv_mobile_games, "field 'tvMobileGames'", TextView.class);
    tvMobileGamesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mobileGamesLine = Utils.findRequiredView(source, R.id.mobile_games_line, "field 'mobileGamesLine'");
    target.recreationLine = Utils.findRequiredView(source, R.id.recreation_line, "field 'recreationLine'");
    target.inviteFreeNum = Utils.findRequiredViewAsType(source, R.id.invite_free_num, "field 'inviteFreeNum'", TextView.class);
    target.noNetworkIv = Utils.findRequiredViewAsType(source, R.id.no_network_retry_view, "field 'noNetworkIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.no_network_back_iv, "field 'noNetworkBackIv' and method 'onViewClicked'");
    target.noNetworkBackIv = Utils.castView(view, R.id.no_network_back_iv, "field 'noNetworkBackIv'", ImageView.class);
    noNetworkBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightningInviteNewActivity target = this.target;
    // A second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the bound state ends even if a later step fails.
    this.target = null;

    target.tvPlayer = null;
    target.tvRecreation = null;
    target.lightningInviteFl = null;
    target.backIv = null;
    target.playerLine = null;
    target.tvMobileGames = null;
    target.mobileGamesLine = null;
    target.recreationLine = null;
    target.inviteFreeNum = null;
    target.noNetworkIv = null;
    target.noNetworkBackIv = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the views
    // stop holding it.
    tvPlayerView.setOnClickListener(null);
    tvPlayerView = null;
    tvRecreationView.setOnClickListener(null);
    tvRecreationView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    tvMobileGamesView.setOnClickListener(null);
    tvMobileGamesView = null;
    noNetworkBackIvView.setOnClickListener(null);
    noNetworkBackIvView = null;
  }
}

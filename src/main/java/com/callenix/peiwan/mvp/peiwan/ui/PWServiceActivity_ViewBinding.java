/*
 * The Butter Knife binding for PWServiceActivity: the constructor looks up every view of the skill
 * service screen by id and stores it in the activity's fields. For eleven of those views it also
 * attaches a debouncing click listener that forwards the tap to one of the activity's handlers.
 * Most taps go to the shared onViewClicked. The picture goes to onPicPreview, and the two pei-fu
 * icons go to onPeiFuClicked. unbind undoes all of this once, nulling the activity's fields and
 * detaching the listeners; any later call fails.
 */
package com.callenix.peiwan.mvp.peiwan.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/** Binds the skill service views and routes their taps to the click handlers. */
public class PWServiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the marker that the bindings
   * were already cleared.
   */
  private PWServiceActivity target;

  /**
   * Raw references to the clickable views are kept here, apart from the activity's fields, because
   * unbind nulls those fields first and still needs these views to detach their listeners.
   */
  private View ivAttenView;

  private View ivPicView;

  private View tvBuyView;

  private View tvContactView;

  private View tvSendView;

  private View tvCommentMoreView;

  private View ivPeifuView;

  private View ivPeifujieshiView;

  private View discountLayoutView;

  private View personLayoutView;

  private View tvMp3View;

  @UiThread
  public PWServiceActivity_ViewBinding(PWServiceActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // full layout; this only works after the activity has set its content view, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PWServiceActivity_ViewBinding(final PWServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails on a missing id or a view of the wrong type; the quoted text
    // names the field in that error so a layout mismatch points at the right member.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvLastLoginTime = Utils.findRequiredViewAsType(source, R.id.tv_last_login_time, "field 'tvLastLoginTime'", TextView.class);
    // The pattern for clickable views is to look the view up once as a plain View, cast it for the
    // typed field, and keep the plain reference for unbind; the same local is reused for each
    // clickable view.
    view = Utils.findRequiredView(source, R.id.iv_atten, "field 'ivAtten' and method 'onViewClicked'");
    target.ivAtten = Utils.castView(view, R.id.iv_atten, "field 'ivAtten'", ImageView.class);
    ivAttenView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap on follow does not send
    // the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so the shared onViewClicked handler can branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onPicPreview'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The preview handler takes no view, so the tapped view is dropped here.
        target.onPicPreview();
      }
    });
    target.tvGame = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'tvGame'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tvHours'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onViewClicked'");
    target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", TextView.class);
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerComment = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'recyclerComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_more, "field 'tvCommentMore' and method 'onViewClicked'");
    target.tvCommentMore = Utils.castView(view, R.id.tv_comment_more, "field 'tvCommentMore'", TextView.class);
    tvCommentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both pei-fu icons share one handler, which gets the tapped view to tell them apart.
    view = Utils.findRequiredView(source, R.id.iv_peifu, "field 'ivPeifu' and method 'onPeiFuClicked'");
    target.ivPeifu = Utils.castView(view, R.id.iv_peifu, "field 'ivPeifu'", ImageView.class);
    ivPeifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeiFuClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_peifujieshi, "field 'ivPeifujieshi' and method 'onPeiFuClicked'");
    target.ivPeifujieshi = Utils.castView(view, R.id.iv_peifujieshi, "field 'ivPeifujieshi'", ImageView.class);
    ivPeifujieshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeiFuClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discount_layout, "field 'discountLayout' and method 'onViewClicked'");
    target.discountLayout = Utils.castView(view, R.id.discount_layout, "field 'discountLayout'", RelativeLayout.class);
    discountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_layout, "field 'personLayout' and method 'onViewClicked'");
    target.personLayout = Utils.castView(view, R.id.person_layout, "field 'personLayout'", LinearLayout.class);
    personLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other views, the person layout calls the no-argument onViewClicked overload,
        // so the shared view-based handler never sees this tap.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mp3, "field 'tvMp3' and method 'onViewClicked'");
    target.tvMp3 = Utils.castView(view, R.id.tv_mp3, "field 'tvMp3'", TextView.class);
    tvMp3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The king icon and name are bound for display only and get no listener, so unbind has nothing
    // to detach for them.
    target.ivKing = Utils.findRequiredViewAsType(source, R.id.iv_king, "field 'ivKing'", ImageView.class);
    target.ivKingName = Utils.findRequiredViewAsType(source, R.id.iv_king_name, "field 'ivKingName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PWServiceActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even a failure further down leaves this binding
    // marked as used.
    this.target = null;

    target.ivHead = null;
    target.tvNick = null;
    target.tvAge = null;
    target.tvLevel = null;
    target.tvLastLoginTime = null;
    target.ivAtten = null;
    target.tvRating = null;
    target.tvCommentNum = null;
    target.tvAddress = null;
    target.ivPic = null;
    target.tvGame = null;
    target.tvPrice = null;
    target.tvIntroduction = null;
    target.tvUnit = null;
    target.tvHours = null;
    target.tvBuy = null;
    target.tvContact = null;
    target.tvSend = null;
    target.recyclerComment = null;
    target.tvCommentMore = null;
    target.ivPeifu = null;
    target.ivPeifujieshi = null;
    target.discountLayout = null;
    target.personLayout = null;
    target.tvMp3 = null;
    target.ivKing = null;
    target.ivKingName = null;

    // Each anonymous listener holds the final target, so leaving it on the view would keep the
    // activity reachable through its views after unbind.
    ivAttenView.setOnClickListener(null);
    ivAttenView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvCommentMoreView.setOnClickListener(null);
    tvCommentMoreView = null;
    ivPeifuView.setOnClickListener(null);
    ivPeifuView = null;
    ivPeifujieshiView.setOnClickListener(null);
    ivPeifujieshiView = null;
    discountLayoutView.setOnClickListener(null);
    discountLayoutView = null;
    personLayoutView.setOnClickListener(null);
    personLayoutView = null;
    tvMp3View.setOnClickListener(null);
    tvMp3View = null;
  }
}

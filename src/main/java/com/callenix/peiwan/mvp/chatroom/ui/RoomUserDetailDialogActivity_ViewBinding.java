/*
 * Binds the views of RoomUserDetailDialogActivity from its layout into the activity's fields, and
 * routes clicks on eleven of them to the activity's single onClick(View). The constructor does
 * every lookup at once and fails fast if a required id is absent or has the wrong type. For each
 * clickable view it also keeps a private reference, so that unbind() can later remove the
 * listener. unbind() may run only once per binding: it clears the activity's fields, then detaches
 * and drops the kept views.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.rclayout.RCImageView;

import pl.droidsonroids.gif.GifImageView;

public class RoomUserDetailDialogActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null value marks the binding as already
   * cleared.
   */
  private RoomUserDetailDialogActivity target;

  /**
   * This field and the other *View fields hold only the views that got a click listener, so
   * unbind() can remove it; views bound purely as fields need no second reference.
   */
  private View tvAttenView;

  private View tvOutroomView;

  private View tvJubaoView;

  private View llSendgiftView;

  private View llHomeView;

  private View llSendorderView;

  private View tvSetbimaiView;

  private View tvSetxiamaiView;

  private View tvCountdownConfimView;

  private View llContactView;

  private View tvCountdownClearView;

  /**
   * Looks views up under the window's decor view, so the activity's content view must already be
   * set or every required lookup fails.
   */
  public RoomUserDetailDialogActivity_ViewBinding(RoomUserDetailDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomUserDetailDialogActivity_ViewBinding(final RoomUserDetailDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // a TextView; the quoted field name goes into that message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Clickable views follow one pattern: find the view once, cast it into the activity field,
    // keep the raw view for unbind(), and attach a listener. Every listener calls the same
    // target.onClick, so the activity must tell the views apart by v.getId().
    view = Utils.findRequiredView(source, R.id.tv_atten, "field 'tvAtten' and method 'onClick'");
    target.tvAtten = Utils.castView(view, R.id.tv_atten, "field 'tvAtten'", TextView.class);
    tvAttenView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap on follow, kick-out and similar actions runs onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_outroom, "field 'tvOutroom' and method 'onClick'");
    target.tvOutroom = Utils.castView(view, R.id.tv_outroom, "field 'tvOutroom'", TextView.class);
    tvOutroomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jubao, "field 'tvJubao' and method 'onClick'");
    target.tvJubao = Utils.castView(view, R.id.tv_jubao, "field 'tvJubao'", TextView.class);
    tvJubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to llZccz the views are only stored in fields and get no listener, so they have no
    // kept *View reference and nothing to detach later.
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
    target.imgHuangg = Utils.findRequiredViewAsType(source, R.id.img_huangg, "field 'imgHuangg'", ImageView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvNumfens = Utils.findRequiredViewAsType(source, R.id.tv_numfens, "field 'tvNumfens'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sendgift, "field 'llSendgift' and method 'onClick'");
    target.llSendgift = Utils.castView(view, R.id.ll_sendgift, "field 'llSendgift'", LinearLayout.class);
    llSendgiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onClick'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sendorder, "field 'llSendorder' and method 'onClick'");
    target.llSendorder = Utils.castView(view, R.id.ll_sendorder, "field 'llSendorder'", LinearLayout.class);
    llSendorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setbimai, "field 'tvSetbimai' and method 'onClick'");
    target.tvSetbimai = Utils.castView(view, R.id.tv_setbimai, "field 'tvSetbimai'", TextView.class);
    tvSetbimaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setxiamai, "field 'tvSetxiamai' and method 'onClick'");
    target.tvSetxiamai = Utils.castView(view, R.id.tv_setxiamai, "field 'tvSetxiamai'", TextView.class);
    tvSetxiamaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llZccz = Utils.findRequiredViewAsType(source, R.id.ll_zccz, "field 'llZccz'", LinearLayout.class);
    target.heldImg = Utils.findRequiredViewAsType(source, R.id.held_img, "field 'heldImg'", RCImageView.class);
    target.relClose = Utils.findRequiredViewAsType(source, R.id.rel_close, "field 'relClose'", RelativeLayout.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    // etCountdown and layoutCountdown are bound without listeners; only the confirm and clear
    // views next to them react to taps.
    target.etCountdown = Utils.findRequiredViewAsType(source, R.id.et_countdown, "field 'etCountdown'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_countdown_confim, "field 'tvCountdownConfim' and method 'onClick'");
    target.tvCountdownConfim = Utils.castView(view, R.id.tv_countdown_confim, "field 'tvCountdownConfim'", TextView.class);
    tvCountdownConfimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutCountdown = Utils.findRequiredViewAsType(source, R.id.layout_countdown, "field 'layoutCountdown'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_contact, "field 'llContact' and method 'onClick'");
    target.llContact = Utils.castView(view, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
    llContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_countdown_clear, "field 'tvCountdownClear' and method 'onClick'");
    target.tvCountdownClear = Utils.castView(view, R.id.tv_countdown_clear, "field 'tvCountdownClear'", TextView.class);
    tvCountdownClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The body background must be a GifImageView in the layout, or the typed lookup throws; the
    // top background only needs to be an ImageView.
    target.roomUserBodyBgIv = Utils.findRequiredViewAsType(source, R.id.room_user_body_bg_iv, "field 'roomUserBodyBgIv'", GifImageView.class);
    target.roomUserTopBgIv = Utils.findRequiredViewAsType(source, R.id.room_user_top_bg_iv, "field 'roomUserTopBgIv'", ImageView.class);
    target.roomUserBodyBgLl = Utils.findRequiredViewAsType(source, R.id.room_user_body_bg_ll, "field 'roomUserBodyBgLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target and nulls the field before the cleanup, so a second unbind() sees null and
    // throws instead of running the cleanup twice.
    RoomUserDetailDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to views that are no longer shown.
    target.tvName = null;
    target.tvAtten = null;
    target.tvOutroom = null;
    target.tvJubao = null;
    target.tvId = null;
    target.imgType = null;
    target.imgHuangg = null;
    target.tvSex = null;
    target.tvNumfens = null;
    target.llSendgift = null;
    target.llHome = null;
    target.llSendorder = null;
    target.tvSetbimai = null;
    target.tvSetxiamai = null;
    target.llZccz = null;
    target.heldImg = null;
    target.relClose = null;
    target.ivVip = null;
    target.tvIntroduce = null;
    target.etCountdown = null;
    target.tvCountdownConfim = null;
    target.layoutCountdown = null;
    target.llContact = null;
    target.tvCountdownClear = null;
    target.roomUserBodyBgIv = null;
    target.roomUserTopBgIv = null;
    target.roomUserBodyBgLl = null;

    // Each anonymous listener holds the activity through target; clearing it breaks the
    // view-to-activity reference before the kept view is dropped.
    tvAttenView.setOnClickListener(null);
    tvAttenView = null;
    tvOutroomView.setOnClickListener(null);
    tvOutroomView = null;
    tvJubaoView.setOnClickListener(null);
    tvJubaoView = null;
    llSendgiftView.setOnClickListener(null);
    llSendgiftView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llSendorderView.setOnClickListener(null);
    llSendorderView = null;
    tvSetbimaiView.setOnClickListener(null);
    tvSetbimaiView = null;
    tvSetxiamaiView.setOnClickListener(null);
    tvSetxiamaiView = null;
    tvCountdownConfimView.setOnClickListener(null);
    tvCountdownConfimView = null;
    llContactView.setOnClickListener(null);
    llContactView = null;
    tvCountdownClearView.setOnClickListener(null);
    tvCountdownClearView = null;
  }
}

/*
 * Binds the views of the room settings screen to fields on RoomSettingActivity. It also routes
 * clicks on eight settings rows to the activity's single onViewClicked handler. The constructor
 * looks up every view by resource id, casts it to the expected widget type and stores it on the
 * activity. For each clickable row it keeps its own reference so that unbind can later remove the
 * listener. Call unbind exactly once, after which the activity's view fields are null again.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class RoomSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; it is set to null by unbind, and that is how a second unbind
   * is detected.
   */
  private RoomSettingActivity target;

  /**
   * Raw row views kept only so unbind can detach their click listeners; each mirrors the matching
   * layout field on the target.
   */
  private View viewLayoutRoomPic;

  private View viewLayoutRoomName;

  private View viewLayoutRoomNotice;

  private View viewLayoutRoomWelcome;

  private View viewLayoutRoomBackground;

  private View viewLayoutSettingHost;

  private View viewLayoutHostOperation;

  private View viewLayoutHostOrder;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's inflated content.
   */
  public RoomSettingActivity_ViewBinding(RoomSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable row follows the same four steps: find the view, cast it to LinearLayout onto
   * the target, remember it locally, then attach a click listener.
   */
  public RoomSettingActivity_ViewBinding(final RoomSettingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the exception message that ButterKnife throws when the id
    // is missing or the view has the wrong type.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_room_pic, "field 'layoutRoomPic' and method 'onViewClicked'");
    target.layoutRoomPic = Utils.castView(view, R.id.layout_room_pic, "field 'layoutRoomPic'", LinearLayout.class);
    viewLayoutRoomPic = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled. It passes the clicked view on, so the shared handler can tell which row
    // fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_room_name, "field 'layoutRoomName' and method 'onViewClicked'");
    target.layoutRoomName = Utils.castView(view, R.id.layout_room_name, "field 'layoutRoomName'", LinearLayout.class);
    viewLayoutRoomName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRoomNotice = Utils.findRequiredViewAsType(source, R.id.tv_room_notice, "field 'tvRoomNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_room_notice, "field 'layoutRoomNotice' and method 'onViewClicked'");
    target.layoutRoomNotice = Utils.castView(view, R.id.layout_room_notice, "field 'layoutRoomNotice'", LinearLayout.class);
    viewLayoutRoomNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRoomWelcome = Utils.findRequiredViewAsType(source, R.id.tv_room_welcome, "field 'tvRoomWelcome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_room_welcome, "field 'layoutRoomWelcome' and method 'onViewClicked'");
    target.layoutRoomWelcome = Utils.castView(view, R.id.layout_room_welcome, "field 'layoutRoomWelcome'", LinearLayout.class);
    viewLayoutRoomWelcome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The background row has no companion text field, unlike the name, notice and welcome rows.
    view = Utils.findRequiredView(source, R.id.layout_room_background, "field 'layoutRoomBackground' and method 'onViewClicked'");
    target.layoutRoomBackground = Utils.castView(view, R.id.layout_room_background, "field 'layoutRoomBackground'", LinearLayout.class);
    viewLayoutRoomBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_host, "field 'layoutSettingHost' and method 'onViewClicked'");
    target.layoutSettingHost = Utils.castView(view, R.id.layout_setting_host, "field 'layoutSettingHost'", LinearLayout.class);
    viewLayoutSettingHost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_host_operation, "field 'layoutHostOperation' and method 'onViewClicked'");
    target.layoutHostOperation = Utils.castView(view, R.id.layout_host_operation, "field 'layoutHostOperation'", LinearLayout.class);
    viewLayoutHostOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_host_order, "field 'layoutHostOrder' and method 'onViewClicked'");
    target.layoutHostOrder = Utils.castView(view, R.id.layout_host_order, "field 'layoutHostOrder'", LinearLayout.class);
    viewLayoutHostOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a click listener, so it needs no local reference and no clean-up in unbind.
    target.layoutBgSetting = Utils.findRequiredViewAsType(source, R.id.layout_bg_setting, "field 'layoutBgSetting'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomSettingActivity target = this.target;
    // A second unbind, or an unbind after a failed construction cleared nothing, fails fast
    // instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its hold on the activity before clearing the fields, so the object is
    // inert even if a later line throws.
    this.target = null;

    target.ivPic = null;
    target.layoutRoomPic = null;
    target.tvRoomName = null;
    target.layoutRoomName = null;
    target.tvRoomNotice = null;
    target.layoutRoomNotice = null;
    target.tvRoomWelcome = null;
    target.layoutRoomWelcome = null;
    target.layoutRoomBackground = null;
    target.layoutSettingHost = null;
    target.layoutHostOperation = null;
    target.layoutHostOrder = null;
    target.layoutBgSetting = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from holding
    // on to it after unbinding.
    viewLayoutRoomPic.setOnClickListener(null);
    viewLayoutRoomPic = null;
    viewLayoutRoomName.setOnClickListener(null);
    viewLayoutRoomName = null;
    viewLayoutRoomNotice.setOnClickListener(null);
    viewLayoutRoomNotice = null;
    viewLayoutRoomWelcome.setOnClickListener(null);
    viewLayoutRoomWelcome = null;
    viewLayoutRoomBackground.setOnClickListener(null);
    viewLayoutRoomBackground = null;
    viewLayoutSettingHost.setOnClickListener(null);
    viewLayoutSettingHost = null;
    viewLayoutHostOperation.setOnClickListener(null);
    viewLayoutHostOperation = null;
    viewLayoutHostOrder.setOnClickListener(null);
    viewLayoutHostOrder = null;
  }
}

/*
 * Binds CallActivity's views by id and sends clicks on its six buttons to onViewClicked. The
 * constructor finds each view in the source, casts it and stores it in the activity's field. For
 * the six clickable views it also keeps the view here and attaches a DebouncingOnClickListener.
 * unbind undoes this: it nulls the activity's ten view fields and detaches the six listeners, and
 * it may run only once.
 */
package com.callenix.peiwan.mvp.chatsocket.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class CallActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CallActivity target;

  /**
   * These six views are kept only so unbind can detach their click listeners.
   */
  private View minimizeView;
  private View speakerView;
  private View cancelView;
  private View micView;
  private View beginView;
  private View endView;

  public CallActivity_ViewBinding(CallActivity target) {
    // Uses the window's decor view as the source, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CallActivity_ViewBinding(final CallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with this description naming
    // the field and method in the message.
    view = Utils.findRequiredView(source, R.id.iv_minimize, "field 'ivMinimize' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.ivMinimize = Utils.castView(view, R.id.iv_minimize, "field 'ivMinimize'", ImageView.class);
    minimizeView = view;
    // DebouncingOnClickListener ignores further clicks until the next main-thread frame, so one
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Avatar, nickname, tip and timer are bound as fields only, with no click handling.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_speaker, "field 'ivSpeaker' and method 'onViewClicked'");
    target.ivSpeaker = Utils.castView(view, R.id.iv_speaker, "field 'ivSpeaker'", ImageView.class);
    speakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMic' and method 'onViewClicked'");
    target.ivMic = Utils.castView(view, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    micView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_begin, "field 'ivBegin' and method 'onViewClicked'");
    target.ivBegin = Utils.castView(view, R.id.iv_begin, "field 'ivBegin'", ImageView.class);
    beginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_end, "field 'ivEnd' and method 'onViewClicked'");
    target.ivEnd = Utils.castView(view, R.id.iv_end, "field 'ivEnd'", ImageView.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them throws
    // NullPointerException.
    target.ivMinimize = null;
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvTip = null;
    target.tvTimer = null;
    target.ivSpeaker = null;
    target.ivCancel = null;
    target.ivMic = null;
    target.ivBegin = null;
    target.ivEnd = null;

    // Detaching the listeners stops clicks from reaching the activity after unbind.
    minimizeView.setOnClickListener(null);
    minimizeView = null;
    speakerView.setOnClickListener(null);
    speakerView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    micView.setOnClickListener(null);
    micView = null;
    beginView.setOnClickListener(null);
    beginView = null;
    endView.setOnClickListener(null);
    endView = null;
  }
}

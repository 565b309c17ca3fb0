/*
 * Connects the chat screen's ChattingActivity to the views of its layout and removes those links
 * again. The constructor looks up each required view by id and writes it into a field of the
 * target activity. It also wires a debounced click on the order button to the activity's
 * onViewClicked. unbind must be called once, after binding: it nulls every field it set and
 * detaches the click listener, and a second call throws.
 */
package com.callenix.peiwan.mvp.chatsocket.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.AvatarFrameView;
import com.callenix.peiwan.widget.SimpleUserEmoticonsKeyBoard;

/** Binds the chat screen views and routes the order button to onViewClicked. */
public class ChattingActivity_ViewBinding implements Unbinder {
  private ChattingActivity target;

  private View tvOrderView;

  @UiThread
  public ChattingActivity_ViewBinding(ChattingActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChattingActivity_ViewBinding(final ChattingActivity target, View source) {
    this.target = target;

    View view;
    // The field iv_Vip is filled from the view with id iv_DingWeiTag. Each description string
    // appears only in the exception ButterKnife throws when a required view is missing or has
    // another type.
    target.iv_Vip = Utils.findRequiredViewAsType(source, R.id.iv_DingWeiTag, "field 'iv_Vip'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", AvatarFrameView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvHours = Utils.findRequiredViewAsType(source, R.id.tvHours, "field 'tvHours'", TextView.class);
    // Looks the order button up once so that it can both fill tvOrder and keep a reference in
    // tvOrderView. unbind later uses that reference to detach the listener.
    view = Utils.findRequiredView(source, R.id.tvOrder, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its previous click has
    // been released, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ekBar = Utils.findRequiredViewAsType(source, R.id.ekBar, "field 'ekBar'", SimpleUserEmoticonsKeyBoard.class);
    target.layoutOrderProgress = Utils.findRequiredViewAsType(source, R.id.layout_order_progress, "field 'layoutOrderProgress'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingActivity target = this.target;
    // A cleared target marks a finished unbind, so calling unbind twice fails here instead of
    // writing into a dead activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Vip = null;
    target.tvId = null;
    target.ivHead = null;
    target.tvStatus = null;
    target.tvHours = null;
    target.tvOrder = null;
    target.rlInfo = null;
    target.recyclerView = null;
    target.ekBar = null;
    target.layoutOrderProgress = null;

    // The listener's anonymous class holds the activity, so removing it stops the button from
    // keeping the activity alive.
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
  }
}

/*
 * Links AppointedPlaneViewHolder to its layout. The constructor looks up the four views by id and
 * stores them in the holder's fields, failing if any is missing. It routes debounced clicks on the
 * plane button to clickPlane. unbind clears those fields and the click listener.
 */
package com.callenix.peiwan.mvp.chatroom.anim.plane;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.widget.imageframe.AnimImageView;

public class AppointedPlaneViewHolder_ViewBinding implements Unbinder {
  private AppointedPlaneViewHolder target;

  /**
   * Kept so unbind can detach the click listener after the holder's fields are cleared.
   */
  private View btPlaneView;

  @UiThread
  public AppointedPlaneViewHolder_ViewBinding(final AppointedPlaneViewHolder target, View source) {
    this.target = target;

    View view;
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.iv_frame, "field 'ivFrame'", AnimImageView.class);
    target.tvPlane = Utils.findRequiredViewAsType(source, R.id.tv_plane, "field 'tvPlane'", TextView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_plane, "field 'btPlane' and method 'clickPlane'");
    target.btPlane = Utils.castView(view, R.id.bt_plane, "field 'btPlane'", Button.class);
    btPlaneView = view;
    // The debouncing listener drops quick repeat clicks, so one tap leads to one room switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlane();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointedPlaneViewHolder target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFrame = null;
    target.tvPlane = null;
    target.ivGift = null;
    target.btPlane = null;

    btPlaneView.setOnClickListener(null);
    btPlaneView = null;
  }
}

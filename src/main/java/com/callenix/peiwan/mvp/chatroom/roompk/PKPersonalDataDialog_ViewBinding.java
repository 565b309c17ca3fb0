/*
 * Binds the personal-data dialog's eight display views to its fields and routes taps on the close
 * button to clickClose. The constructor does every lookup and attaches the listener. unbind, which
 * may run only once, nulls the fields and detaches that listener.
 */
package com.callenix.peiwan.mvp.chatroom.roompk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PKPersonalDataDialog_ViewBinding implements Unbinder {
  private PKPersonalDataDialog target;

  private View ibCloseView;

  /**
   * Each lookup throws if the id is absent or the view has another type, naming the field in the
   * error.
   */
  public PKPersonalDataDialog_ViewBinding(PKPersonalDataDialog target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPKCapacity = Utils.findRequiredViewAsType(source, R.id.tv_pk_capacity, "field 'tvPKCapacity'", TextView.class);
    target.tvWinRate = Utils.findRequiredViewAsType(source, R.id.tv_win_rate, "field 'tvWinRate'", TextView.class);
    target.tvWinNum = Utils.findRequiredViewAsType(source, R.id.tv_win_num, "field 'tvWinNum'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvTotalPKCapacity = Utils.findRequiredViewAsType(source, R.id.tv_total_pk_capacity, "field 'tvTotalPKCapacity'", TextView.class);
    // The close button has no field on the dialog, so ibCloseView is its only reference and exists
    // only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'clickClose'");
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    PKPersonalDataDialog target = this.target;
    // target is nulled first, so a repeated unbind fails here instead of touching the cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.ivLevel = null;
    target.tvNickname = null;
    target.tvPKCapacity = null;
    target.tvWinRate = null;
    target.tvWinNum = null;
    target.tvRank = null;
    target.tvTotalPKCapacity = null;

    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
  }
}

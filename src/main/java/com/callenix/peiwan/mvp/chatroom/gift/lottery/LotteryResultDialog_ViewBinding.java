/*
 * Looks up the dialog's lottery RecyclerView and its repeat and OK buttons by id in the inflated
 * layout and stores them in the dialog's fields, then clears them again on unbind; a missing view
 * or a wrong view type makes the lookup fail straight away.
 */
package com.callenix.peiwan.mvp.chatroom.gift.lottery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class LotteryResultDialog_ViewBinding implements Unbinder {
  private LotteryResultDialog target;

  public LotteryResultDialog_ViewBinding(LotteryResultDialog target, View source) {
    this.target = target;

    target.rvLottery = Utils.findRequiredViewAsType(source, R.id.rv_lottery, "field 'rvLottery'", RecyclerView.class);
    target.ibRepeat = Utils.findRequiredViewAsType(source, R.id.ib_repeat, "field 'ibRepeat'", Button.class);
    target.ibOk = Utils.findRequiredViewAsType(source, R.id.ib_ok, "field 'ibOk'", Button.class);
  }

  @Override
  public void unbind() {
    LotteryResultDialog target = this.target;
    // Unbinding works once only: the first call nulls target, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLottery = null;
    target.ibRepeat = null;
    target.ibOk = null;
  }
}

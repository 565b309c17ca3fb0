/*
 * Binds the eight input and display fields of SendRedPacketActivity from its layout and routes
 * clicks on the back, send and recharge views to onViewClicked. unbind() undoes the binding once:
 * it clears the fields, then detaches and drops the three clickable views.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SendRedPacketActivity_ViewBinding implements Unbinder {
  private SendRedPacketActivity target;

  /**
   * Kept only so unbind() can remove the listeners; the activity has no fields for these three
   * views.
   */
  private View tvBackView;

  private View btnSendView;

  private View tvToRechargeView;

  public SendRedPacketActivity_ViewBinding(SendRedPacketActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  public SendRedPacketActivity_ViewBinding(final SendRedPacketActivity target, View source) {
    this.target = target;

    View view;
    target.edRedNum = Utils.findRequiredViewAsType(source, R.id.ed_red_num, "field 'edRedNum'", EditText.class);
    target.edRedMoney = Utils.findRequiredViewAsType(source, R.id.ed_red_money, "field 'edRedMoney'", EditText.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_tip, "field 'tvPayTip'", TextView.class);
    target.edRedNote = Utils.findRequiredViewAsType(source, R.id.ed_red_note, "field 'edRedNote'", EditText.class);
    target.tvRedMoney = Utils.findRequiredViewAsType(source, R.id.tv_red_money, "field 'tvRedMoney'", TextView.class);
    target.tvUserMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'tvUserMoney'", TextView.class);
    target.checkType = Utils.findRequiredViewAsType(source, R.id.check_type, "field 'checkType'", CheckBox.class);
    // Looked up as required views without a cast or field; a missing id throws, naming the
    // onViewClicked method in the message.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_recharge, "method 'onViewClicked'");
    tvToRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulls target first, so calling unbind() again throws IllegalStateException.
    SendRedPacketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edRedNum = null;
    target.edRedMoney = null;
    target.tvPayMoney = null;
    target.tvPayTip = null;
    target.edRedNote = null;
    target.tvRedMoney = null;
    target.tvUserMoney = null;
    target.checkType = null;

    // Removing the listeners drops each view's reference back to the activity before the kept view
    // is cleared.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    tvToRechargeView.setOnClickListener(null);
    tvToRechargeView = null;
  }
}

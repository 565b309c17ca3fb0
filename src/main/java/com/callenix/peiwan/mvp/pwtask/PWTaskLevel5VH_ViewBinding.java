/*
 * Binds the avatar, nickname, gold-bean and button views of a PWTaskLevel5VH after the superclass
 * binding, and routes bt_operate clicks to clickInvite through a debouncing listener that ignores
 * rapid repeat taps. unbind clears the four fields and the target, detaches the listener and calls
 * the superclass; calling it twice throws IllegalStateException.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PWTaskLevel5VH_ViewBinding extends TaskLevelVH_ViewBinding {
  private PWTaskLevel5VH target;

  /**
   * Held only so unbind can detach the listener.
   */
  private View view7f0902ac;

  public PWTaskLevel5VH_ViewBinding(final PWTaskLevel5VH target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws with its quoted description if the id is absent or the view has
    // another type, so a mismatched layout fails at bind time.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvGoldBean = Utils.findRequiredViewAsType(source, R.id.tv_gold_bean, "field 'tvGoldBean'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_operate, "field 'btInvite' and method 'clickInvite'");
    target.btInvite = Utils.castView(view, R.id.bt_operate, "field 'btInvite'", Button.class);
    view7f0902ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInvite();
      }
    });
  }

  @Override
  public void unbind() {
    PWTaskLevel5VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvGoldBean = null;
    target.btInvite = null;

    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;

    super.unbind();
  }
}

/*
 * Binds the level-one task card's views onto a PWTaskLevel1VH after the superclass binding runs,
 * and routes bt_operate clicks to clickSayHello through ButterKnife's debouncing listener, which
 * ignores rapid repeat taps. The constructor fills the gold-bean, introduction, nickname, avatar
 * and button fields. unbind clears those fields, detaches the listener and then delegates to the
 * superclass, so a second unbind throws.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PWTaskLevel1VH_ViewBinding extends TaskLevelVH_ViewBinding {
  private PWTaskLevel1VH target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View view7f0902ac;

  public PWTaskLevel1VH_ViewBinding(final PWTaskLevel1VH target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws with its quoted description if the layout lacks that id or the
    // view has another type, so a mismatched layout fails at bind time.
    target.tvGoldBean = Utils.findRequiredViewAsType(source, R.id.tv_gold_bean, "field 'tvGoldBean'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_level_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_operate, "field 'btHello' and method 'clickSayHello'");
    target.btHello = Utils.castView(view, R.id.bt_operate, "field 'btHello'", Button.class);
    view7f0902ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSayHello();
      }
    });
  }

  @Override
  public void unbind() {
    PWTaskLevel1VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoldBean = null;
    target.tvIntroduce = null;
    target.tvNickname = null;
    target.civAvatar = null;
    target.btHello = null;

    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;

    super.unbind();
  }
}

/*
 * Binds and releases the seven view fields of a DoubleHitAnim.ViewHolder. The constructor looks up
 * each view by id inside the given source view and casts it to the field's type, failing when a
 * required id is absent. unbind clears them and works only once: a second call finds the target
 * already null and throws.
 */
package com.callenix.peiwan.mvp.chatroom.anim;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.widget.GiftDoubleHitNumberView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoubleHitAnim$ViewHolder_ViewBinding implements Unbinder {
    private DoubleHitAnim.ViewHolder target;

    /**
     * source is the row view passed to ButterKnife.bind in DoubleHitAnim.refresh. The quoted text
     * in each lookup names the field in the error raised when that id is missing from the row.
     */
    public DoubleHitAnim$ViewHolder_ViewBinding(DoubleHitAnim.ViewHolder target, View source) {
        this.target = target;

        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
        // tvTo is looked up under the tv_get id, and civAvatar above under iv_avatar, so the field
        // and id names differ.
        target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvTo'", TextView.class);
        target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.doubleHitNumberView = Utils.findRequiredViewAsType(source, R.id.gift_double_hit_number, "field 'doubleHitNumberView'", GiftDoubleHitNumberView.class);
        target.layoutCombo = Utils.findRequiredViewAsType(source, R.id.layout_combo, "field 'layoutCombo'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DoubleHitAnim.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before its fields, so any later unbind call hits the check above.
        this.target = null;

        target.civAvatar = null;
        target.tvFrom = null;
        target.tvTo = null;
        target.ivGift = null;
        target.tvNum = null;
        target.doubleHitNumberView = null;
        target.layoutCombo = null;
    }
}

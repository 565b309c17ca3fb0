/*
 * Binds the four views of one lottery cell onto a LotteryGrid's fields, and clears them again on
 * unbind. The constructor looks up each view by id and expected type; a missing view fails with
 * the quoted field name in its message. unbind works once: it nulls target first, so a second call
 * finds it null and throws.
 */
package com.callenix.peiwan.widget.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class SweetheartCatLotteryView$LotteryGrid_ViewBinding implements Unbinder {
    private SweetheartCatLotteryView.LotteryGrid target;

    public SweetheartCatLotteryView$LotteryGrid_ViewBinding(SweetheartCatLotteryView.LotteryGrid target, View source) {
        this.target = target;

        target.ivGridBg = Utils.findRequiredViewAsType(source, R.id.iv_grid_bg, "field 'ivGridBg'", ImageView.class);
        target.ivLotteryBg = Utils.findRequiredViewAsType(source, R.id.iv_lottery_bg, "field 'ivLotteryBg'", ImageView.class);
        target.sweetheartGoldLL = Utils.findRequiredViewAsType(source, R.id.sweetheart_gold_ll, "field 'sweetheartGoldLL'", LinearLayout.class);
        target.sweetheartGoldNumber = Utils.findRequiredViewAsType(source, R.id.sweetheart_gold_number, "field 'sweetheartGoldNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        SweetheartCatLotteryView.LotteryGrid target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind hit the check above
        // instead of silently succeeding.
        this.target = null;

        target.ivGridBg = null;
        target.ivLotteryBg = null;
        target.sweetheartGoldLL = null;
        target.sweetheartGoldNumber = null;
    }
}

/*
 * Binds each service card: game icon, name, level text, order count, price with a yuan sign, and
 * unit, with the card stretched to a share of the screen.
 */
package com.callenix.peiwan.mvp.dynamic;

import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.bean.ServiceBean;
import com.callenix.peiwan.util.DisplayUtil;
import com.callenix.peiwan.util.RandomUtils;

public class PWServiceAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {
    public PWServiceAdapter() {
        super(R.layout.item_pw_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceBean item) {
        CardView cardView = helper.getView(R.id.layoutClick);
        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        // The card width is reset on every bind to 90% of the screen width, for example 972px on a
        // 1080px screen.
        params.width = (int) (DisplayUtil.getScreenWidth(mContext) * 0.9f);
        cardView.setLayoutParams(params);

        DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_game), item.getIcon());
        helper.setText(R.id.tv_game, item.getName());
        helper.setText(R.id.tv_level, item.getAttr());
        helper.setText(R.id.tv_hours, "" + item.getOrder_count());
        helper.setText(R.id.tv_price, "¥" + item.getPrice());
        helper.setText(R.id.tv_unit, "/" + item.getUnit());
        // The level label gets a new random background on every bind, so its colour can change
        // when a row is rebound.
        helper.getView(R.id.tv_level).setBackgroundColor(RandomUtils.getRandomColor());
    }
}

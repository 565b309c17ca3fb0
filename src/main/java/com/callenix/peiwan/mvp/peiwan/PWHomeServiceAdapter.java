/*
 * Binds one service entry per row. It fills the game icon and name, the attribute label, the order
 * count, and the price with a yuan prefix and a "/unit" suffix.
 */
package com.callenix.peiwan.mvp.peiwan;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeInfoBean;
import com.callenix.peiwan.util.RandomUtils;

import java.util.List;

public class PWHomeServiceAdapter extends BaseQuickAdapter<PWHomeInfoBean.PwServiceBean, BaseViewHolder> {

    public PWHomeServiceAdapter(List<PWHomeInfoBean.PwServiceBean> data) {
        super(R.layout.item_pwhome_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PWHomeInfoBean.PwServiceBean item) {
        DFImage.getInstance().display(((ImageView) helper.getView(R.id.iv_game)), item.getIcon_path());
        helper.setText(R.id.tv_game, item.getName());
        helper.setText(R.id.tv_level, item.getAttr_name());
        // Appending an empty string turns the count into text.
        helper.setText(R.id.tv_hours, item.getOrder_num() + "");
        helper.setText(R.id.tv_price, "¥" + item.getPrice());
        helper.setText(R.id.tv_unit, "/" +item.getUnit());
        // The label background is fetched from RandomUtils on every bind, so it is set anew
        // whenever the row is rebound.
        helper.getView(R.id.tv_level).setBackgroundResource(RandomUtils.getRandomRoundBg(mContext));
    }

}

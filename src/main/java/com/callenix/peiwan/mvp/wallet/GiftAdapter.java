/*
 * Binds GiftBean rows into the item_gift layout for a BaseQuickAdapter list. convert fills in the
 * name, count, price and picture. The price cell shows either the price string or, when that is
 * empty, the integer gold_bean, each with its own trailing icon. Guard entries show a local medal
 * resource instead of the image loaded from icon_path.
 */
package com.callenix.peiwan.mvp.wallet;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.wallet.bean.GiftBean;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public GiftAdapter(List<GiftBean> data) {
        super(R.layout.item_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean bean) {
        helper.setText(R.id.tv_name, bean.name);
        TextView tv_price = helper.getView(R.id.tv_price);
        // GiftBean fills price with optString, which gives "" for a missing key, so such entries
        // take this branch. For example, price "" with gold_bean 30 shows "30" next to mbk_gold.
        if (TextUtils.isEmpty(bean.price)) {
            helper.setText(R.id.tv_price, String.valueOf(bean.gold_bean));
            Drawable drawable = helper.itemView.getResources().getDrawable(R.mipmap.mbk_gold);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_price.setCompoundDrawables(null, null, drawable, null);
        } else {
            helper.setText(R.id.tv_price, bean.price);
            Drawable drawable = helper.itemView.getResources().getDrawable(R.mipmap.zuanshi_xiao);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_price.setCompoundDrawables(null, null, drawable, null);
        }
        helper.setText(R.id.tv_num, bean.num);
        // A guard_cfg_id above zero picks a medal resource id through GuardConfigCollection;
        // otherwise DFImage loads icon_path into the same ImageView.
        if (bean.isGuard()) {
            helper.setImageResource(R.id.iv_pic, bean.guardId2MedalImg());
        } else {
            DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_pic), bean.icon_path);
        }
    }
}

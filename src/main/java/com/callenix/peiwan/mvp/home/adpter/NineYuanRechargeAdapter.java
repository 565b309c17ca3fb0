/*
 * Binds each gift entry to one row of the nine-yuan recharge list. The image loads through
 * GlideUtils. The two text views then show either a day count with the title or an item count with
 * the name, chosen by the entry's valid time.
 */
package com.callenix.peiwan.mvp.home.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.bean.BigPackageGiftBean;
import com.callenix.peiwan.util.GlideUtils;

import java.util.List;

public class NineYuanRechargeAdapter extends BaseQuickAdapter<BigPackageGiftBean, BaseViewHolder> {


    public NineYuanRechargeAdapter(List<BigPackageGiftBean> list) {
        super(R.layout.item_nineyuan_recharge, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BigPackageGiftBean item) {
        ImageView imageView = helper.getView(R.id.rechaage_iv);
        GlideUtils.loadImageView(mContext, item.getImageUrl(), imageView);
        // A positive valid time shows as days plus the title. Zero or a negative value falls back
        // to the count plus the name, e.g. valid_time 0 and num 3 shows "3个".
        if (item.getValid_time() > 0) {
            helper.setText(R.id.rechaage_tv, item.getValid_time() + "天");
            helper.setText(R.id.rechaage_name_tv, item.getTitle());
        } else {
            helper.setText(R.id.rechaage_tv, item.getNum() + "个");
            helper.setText(R.id.rechaage_name_tv, item.getName());
        }
    }
}

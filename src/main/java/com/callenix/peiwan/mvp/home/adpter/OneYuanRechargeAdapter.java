/*
 * Fills each row of the one-yuan recharge list from a gift entry, using its own row layout. It
 * loads the image via GlideUtils and picks between a days-and-title pair or a count-and-name pair
 * for the two labels.
 */
package com.callenix.peiwan.mvp.home.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.bean.BigPackageGiftBean;
import com.callenix.peiwan.util.GlideUtils;

import java.util.List;

public class OneYuanRechargeAdapter extends BaseQuickAdapter<BigPackageGiftBean, BaseViewHolder> {

    public OneYuanRechargeAdapter(List<BigPackageGiftBean> list) {
        super(R.layout.item_oneyuan_recharge, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BigPackageGiftBean item) {
        ImageView imageView = helper.getView(R.id.rechaage_iv);
        GlideUtils.loadImageView(mContext, item.getImageUrl(), imageView);
        // The branch rests only on valid_time being above 0. For example, valid_time 7 shows "7天"
        // with getTitle, and valid_time 0 with num 2 shows "2个" with getName.
        if (item.getValid_time() > 0) {
            helper.setText(R.id.rechaage_tv,item.getValid_time()+"天");
            helper.setText(R.id.rechaage_name_tv,item.getTitle());
        }else {
            helper.setText(R.id.rechaage_tv,item.getNum()+"个");
            helper.setText(R.id.rechaage_name_tv,item.getName());
        }
    }
}

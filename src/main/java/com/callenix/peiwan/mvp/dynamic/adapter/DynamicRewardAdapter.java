/*
 * Binds one tip record per row: a clickable round avatar, a nickname colored from the record's
 * font color, the gift text and image, and the location with the date. For example, gift "Rose"
 * with num 3 gives "打赏了RoseX3", and the last line reads address|date.
 */
package com.callenix.peiwan.mvp.dynamic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicRewardBean;
import com.callenix.peiwan.util.FountColorSettingUtil;

public class DynamicRewardAdapter extends BaseQuickAdapter<DynamicRewardBean, BaseViewHolder> {

    public DynamicRewardAdapter() {
        super(R.layout.item_dynamic_reward);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicRewardBean item) {
        helper.addOnClickListener(R.id.iv_reward_avatar);
        DFImage.getInstance().displayRoundImg((ImageView) helper.getView(R.id.iv_reward_avatar), item.getAvatar());
        TextView textView = helper.getView(R.id.tv_reward_name);
        textView.setText(item.getNickname());
        FountColorSettingUtil.setFountColor(mContext,textView,item.getFont_color());
        helper.setText(R.id.tv_reward_gift, "打赏了" + item.getGift_name() + "X" + item.getNum());
        DFImage.getInstance().display((ImageView) helper.getView(R.id.tv_reward_gift_img), item.getPath());
        helper.setText(R.id.tv_reward_address_time, item.getAddress() + "|" + item.getDate());
    }
}

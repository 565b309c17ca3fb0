/*
 * Binds each pick entry to item_red_packet_pick with a circular avatar, the nickname and the
 * amount. It handles no clicks, and the rows come from the list given to the constructor or set
 * later on the base adapter.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketPickBean;

import java.util.List;

/**
 * Who picked a red packet: avatar, name and the money they got.
 */
public class RedPacketPickListAdapter extends BaseQuickAdapter<RedPacketPickBean.DataBean.PickListsBean, BaseViewHolder> {

    public RedPacketPickListAdapter(@Nullable List<RedPacketPickBean.DataBean.PickListsBean> data) {
        super(R.layout.item_red_packet_pick, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketPickBean.DataBean.PickListsBean item) {
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_pick_avatar), item.avatar);
        helper.setText(R.id.tv_pick_name, item.nickname);
        // The amount is shown exactly as the bean holds it, followed by 元. No rounding or
        // formatting happens here.
        helper.setText(R.id.tv_pick_money, item.money + "元");
    }
}

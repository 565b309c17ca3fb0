/*
 * Lists mic seats as gift recipients. Position 0 is labelled 主持 and the others "N麦". Checked seats
 * get a 1 dp theme-colour stroke and a different tag background. getCheckUid collects the uids of
 * all checked seats, and avatar taps reach the host as child clicks.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.MaiGiftBean;
import com.callenix.peiwan.util.CollectionUtils;
import com.callenix.peiwan.widget.rclayout.RCImageView;

import java.util.ArrayList;
import java.util.List;

public class GiftMaiAdapter extends BaseQuickAdapter<MaiGiftBean, BaseViewHolder> {


    public GiftMaiAdapter() {
        super(R.layout.gift_mai_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaiGiftBean item) {

        TextView mai_position = helper.getView(R.id.tv_mai);
        RCImageView mai_head = helper.getView(R.id.mai_head);
        if (item.getPosition() == 0){//主持
            mai_position.setText("主持");
        }else {
            mai_position.setText(item.getPosition()+"麦");
        }
        // The unchecked branch sets the stroke width to 0 rather than resetting the colour, which
        // is enough to remove the stroke from recycled rows.
        if (item.isCheck()) {
            mai_head.setStrokeColor(mContext.getResources().getColor(R.color.colorTheme));
            mai_head.setStrokeWidth(SizeUtils.dp2px(1));
            mai_position.setBackgroundResource(R.mipmap.icon_room_mai_zhuchi_tag);
        } else {
            mai_head.setStrokeWidth(SizeUtils.dp2px(0));
            mai_position.setBackgroundResource(R.mipmap.icon_room_mai_tag);
        }

        DFImage.getInstance().display((ImageView) helper.getView(R.id.mai_head), item.getMemberInfo().avatar);
        helper.addOnClickListener(R.id.mai_head);
    }

    /**
     * Walks mData in order and joins the uids of checked seats with CollectionUtils.listToString.
     * Returns null, not an empty string, when no seat is checked.
     */
    public String getCheckUid() {
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isCheck()) {
                uids.add(mData.get(i).getMemberInfo().uid);
            }
        }
        if (uids.size() == 0)
            return null;
        return CollectionUtils.listToString(uids);
    }

}

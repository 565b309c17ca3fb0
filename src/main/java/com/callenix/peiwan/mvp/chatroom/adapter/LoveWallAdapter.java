/*
 * Binds each love wall entry to a row. It shows both avatars, the gift icon and count, and a line
 * naming the couple and the room id. A go button appears only when a room id exists, and its taps
 * go out as child clicks.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.callenix.baselibrary.DFImage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.LoveWitnessListBean;

import java.util.List;

/**
 * Love wall entries: the couple and the room of their love, with a button that joins it.
 */
public class LoveWallAdapter extends BaseQuickAdapter<LoveWitnessListBean, BaseViewHolder> {

    public LoveWallAdapter(@Nullable List<LoveWitnessListBean> data) {
        super(R.layout.item_love_wall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveWitnessListBean item) {
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_love_user_avatar), item.getUser_avatar());
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_love_pw_avatar), item.getPw_avatar());
        DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_love_gift), item.getIcon_path());
        // A total of 5 reads x5.
        helper.setText(R.id.tv_love_num, "x" + item.getTotal_num());
        // Example: names A and B in room 100 read "A ❤ B  房间ID：100".
        helper.setText(R.id.tv_love_room, item.getUser_nickname() + " ❤ " + item.getPw_nickname() + "  房间ID：" + item.getRoom_id());
        // The go button is removed from the layout when the room id is null or empty. Its click is
        // still registered, but a gone view cannot be tapped.
        helper.setGone(R.id.tv_love_go, item.getRoom_id() != null && !item.getRoom_id().isEmpty());
        helper.addOnClickListener(R.id.tv_love_go);
    }
}

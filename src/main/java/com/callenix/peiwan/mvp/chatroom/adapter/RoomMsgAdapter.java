/*
 * Binds every room message to the one shared layout item_room_msg and switches its optional parts
 * on or off by item type. Rows are recycled, so every optional part gets its visibility set on
 * each bind, and the game strip is emptied before it is refilled. Taps on the image, the red
 * packet and, for type 8 only, the text go to the host through the child-click listener.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.ChatRoomSpanUtils;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.BaseRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.SendRedPacketRoomMsgBean;

import java.util.List;

/**
 * Chat room message list: every message shows its rich text; by item type an image (10), an emoji (2),
 * game results (11 dice, 12 finger guessing, 13 cards) or a red packet to tap (5) is shown under it.
 */
public class RoomMsgAdapter extends BaseQuickAdapter<BaseRoomMsgBean, BaseViewHolder> {

    public RoomMsgAdapter(@Nullable List<BaseRoomMsgBean> data) {
        super(R.layout.item_room_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseRoomMsgBean item) {
        // The item type drives every visibility choice below.
        int type = item.getItemType();
        TextView textView = helper.getView(R.id.text_view);
        textView.setText(item.getContentSpan());
        // LinkMovementMethod makes clickable spans inside the message text answer taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView ivPic = helper.getView(R.id.iv_pic);
        // The image is hidden for every type but 10, so a recycled row never keeps an old picture.
        ivPic.setVisibility(type == 10 ? View.VISIBLE : View.GONE);
        if (type == 10) {
            DFImage.getInstance().display(ivPic, item.content);
            helper.addOnClickListener(R.id.iv_pic);
        }

        helper.setGone(R.id.tv_emoji, type == 2);
        if (type == 2) {
            helper.setText(R.id.tv_emoji, item.content);
        }

        LinearLayout layoutGame = helper.getView(R.id.layout_game);
        // Cleared first because a recycled row may still hold game views from an earlier message.
        layoutGame.removeAllViews();
        layoutGame.setVisibility(type == 11 || type == 12 || type == 13 ? View.VISIBLE : View.GONE);
        // content is a comma-separated list of numbers. For type 11, "3,5" adds two dice views in
        // that order, and empty content leaves the strip visible but empty.
        if (layoutGame.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(item.content)) {
            // Type 13 is the only other case that reaches here, so it maps to card.
            String flag = type == 11 ? "dice" : type == 12 ? "cyclesl" : "card";
            for (String num : item.content.split(",")) {
                try {
                    ChatRoomSpanUtils.setGameSpan(mContext, layoutGame, flag, Integer.parseInt(num.trim()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        helper.setGone(R.id.layout_red_packet, type == 5);
        if (type == 5) {
            // The cast relies on type 5 items being SendRedPacketRoomMsgBean. An empty message
            // falls back to the default greeting.
            String message = ((SendRedPacketRoomMsgBean) item).messageBean.message;
            helper.setText(R.id.tv_red_message, TextUtils.isEmpty(message) ? "恭喜发财，大吉大利" : message);
            helper.addOnClickListener(R.id.layout_red_packet);
        }
        // Only type 8 makes the message text itself report taps.
        if (type == 8) {
            helper.addOnClickListener(R.id.text_view);
        }
    }
}

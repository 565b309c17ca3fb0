/*
 * Shows a sent red packet in the room as a fixed orange line after the sender's nickname, keeping
 * the packet itself for the click that takes it.
 */
package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;

/**
 * A red packet sent in the room (item type 5); messageBean holds the packet, clicked to take it.
 */
public class SendRedPacketRoomMsgBean extends BaseRoomMsgBean {
    public RedPacketMessageBean messageBean;

    public SendRedPacketRoomMsgBean(MemberInfo info, RedPacketMessageBean messageBean) {
        // The base content is the packet's message, but the line shown is fixed text; messageBean
        // must not be null.
        super(messageBean.message, info);
        this.messageBean = messageBean;
    }

    @Override
    public SpannableString getContentSpan() {
        String text = "发了一个红包，点击抢红包";
        SpannableString contentSpa = new SpannableString(text);
        contentSpa.setSpan(new ForegroundColorSpan(Color.parseColor("#FFAF23")), 0, text.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The base class's includeNick joins the sender's nickname to the colored text.
        return includeNick(contentSpa, false);
    }

    @Override
    public int getItemType() {
        // Type 5 sets this message apart from the other room message types, such as 2, 10, 14 and
        // 16.
        return 5;
    }
}

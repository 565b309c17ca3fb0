package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.text.SpannableString;

import com.callenix.peiwan.mvp.chatroom.bean.RoomUserProperty;

/**
 * An image message in the room; content is the image URL, the text is only the sender's nickname.
 */
public class ImageRoomMsgBean extends BaseRoomMsgBean {

    public ImageRoomMsgBean(String content, String nickName, RoomUserProperty pro) {
        super(content, nickName, pro);
    }

    @Override
    public SpannableString getContentSpan() {
        return includeNick(new SpannableString(""));
    }

    @Override
    public int getItemType() {
        return 10;
    }
}

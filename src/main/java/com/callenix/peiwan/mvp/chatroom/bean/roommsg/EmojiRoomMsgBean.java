package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.text.SpannableString;

import com.callenix.peiwan.mvp.chatroom.bean.RoomUserProperty;

/**
 * An emoji message in the room (item type 2; content names the emoji), or with isShake the mic
 * shake (item type 14; content "1"). The text is only the sender's nickname.
 */
public class EmojiRoomMsgBean extends BaseRoomMsgBean {
    public boolean isShake;

    public EmojiRoomMsgBean(String content, String nickName, RoomUserProperty pro) {
        super(content, nickName, pro);
    }

    public EmojiRoomMsgBean(String content, String nickName, RoomUserProperty pro, boolean isShake) {
        this(content, nickName, pro);
        this.isShake = isShake;
    }

    @Override
    public SpannableString getContentSpan() {
        return includeNick(new SpannableString(""));
    }

    @Override
    public int getItemType() {
        return isShake ? 14 : 2;
    }
}

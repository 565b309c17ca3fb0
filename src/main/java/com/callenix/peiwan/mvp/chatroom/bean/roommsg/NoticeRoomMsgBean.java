package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * A notice line in the room: type is the item type, 4 for the room greeting and 20 for a system
 * notice or warning.
 */
public class NoticeRoomMsgBean extends BaseRoomMsgBean {
    private final int type;

    public NoticeRoomMsgBean(String content, int type) {
        super(content == null ? "" : content);
        this.type = type;
    }

    @Override
    public SpannableString getContentSpan() {
        SpannableString contentSpa = new SpannableString(content);
        String color = type == 20 ? "#FF6A6A" : "#FDE35A";
        contentSpa.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, contentSpa.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return contentSpa;
    }

    @Override
    public int getItemType() {
        return type;
    }
}

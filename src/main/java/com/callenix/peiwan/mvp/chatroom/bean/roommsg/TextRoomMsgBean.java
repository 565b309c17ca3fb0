/*
 * Builds the display text for a plain chat message from content, uid and RoomUserProperty. All of
 * the text is white; it then goes through XhsFilter.spannableFilter at 20dp and the one-argument
 * includeNick. It returns item type 1, the same as JoinRoomMsgBean.
 */
package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatroom.bean.RoomUserProperty;
import com.callenix.peiwan.mvp.chatsocket.XhsFilter;

public class TextRoomMsgBean extends BaseRoomMsgBean {

    public TextRoomMsgBean(String content, String uid, RoomUserProperty property) {
        super(content, uid, property);
    }

    @Override
    public SpannableString getContentSpan() {
        SpannableString contentSpa = new SpannableString(content);
        contentSpa.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, contentSpa.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        XhsFilter.spannableFilter(App.getInstance().getApplicationContext(), contentSpa, content, SizeUtils.dp2px(20), null);
        return includeNick(contentSpa);
    }


    @Override
    public int getItemType() {
        return 1;
    }
}

/*
 * Builds the display text for a room-entry message: the whole content is coloured white, passed
 * through XhsFilter.spannableFilter with a 20dp size, then handed to the inherited includeNick
 * with false and the nick colour "#fde35a". It returns item type 1, the same value TextRoomMsgBean
 * returns, so both kinds of message get that type.
 */
package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatsocket.XhsFilter;

//进入房间
public class JoinRoomMsgBean extends BaseRoomMsgBean {

    public JoinRoomMsgBean(String content, MemberInfo memberInfo) {
        super(content, memberInfo);
    }

    @Override
    public SpannableString getContentSpan() {
        SpannableString contentSpa = new SpannableString(content);
        contentSpa.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, content.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        XhsFilter.spannableFilter(App.getInstance().getApplicationContext(), contentSpa, content, SizeUtils.dp2px(20), null);
        return includeNick(contentSpa, false, "#fde35a");
    }

    @Override
    public int getItemType() {
        return 1;
    }
}

/*
 * Turns a turntable result into a colored room line: the whole text in one color, the prize suffix
 * in another.
 */
package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.callenix.peiwan.socket.requestbean.TurntableResult;

/**
 * A golden egg prize in the room: "恭喜 nickName 砸金蛋砸中 awardName X awardNum" (item type 16).
 */
public class BreakEggRoomMsgBean extends BaseRoomMsgBean {
    public TurntableResult result;

    public BreakEggRoomMsgBean(TurntableResult result) {
        // Content is empty and nickname and uid come from the result, so result must not be null
        // here.
        super("", result.nickName, result.uid);
        this.result = result;
    }

    @Override
    public SpannableString getContentSpan() {
        // For awardName "teddy" and awardNum 3 this is "teddy X3".
        String award = result.awardName + " X" + result.awardNum;
        String str = "恭喜 " + nickName + " 砸金蛋砸中 " + award;
        SpannableString contentSpa = new SpannableString(str);
        // Colors the whole line first; the prize span below is laid over it.
        contentSpa.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDE00")), 0, str.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The prize is the last part of the string, so its start is the length minus the prize
        // length. With nickname "A" and "teddy X3", str has 19 chars and start is 11.
        int start = str.length() - award.length();
        contentSpa.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFD2")), start, str.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return contentSpa;
    }

    @Override
    public int getItemType() {
        return 16;
    }
}

/*
 * Turns a turntable draw result into a one-line room announcement. getContentSpan assembles the
 * sentence from nickName and the TurntableResult, colours the fixed words yellow, the nickname and
 * the count white and the prize name cyan, then draws the turntable image over the first
 * character. It reads turntableResult's fields directly, so the result and its awardName must be
 * non-null when the span is built. The class returns item type 17.
 */
package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.socket.requestbean.TurntableResult;
import com.callenix.peiwan.widget.CreateImageSpan;

public class LuckyTurntableRoomMsgBean extends BaseRoomMsgBean {

    public LuckyTurntableRoomMsgBean(String content, MemberInfo memberInfo, TurntableResult turntableResult) {
        super(content, memberInfo);
        this.turntableResult = turntableResult;
    }

    public TurntableResult turntableResult;

    @Override
    public SpannableString getContentSpan() {
        // Example: nickName "A", prize "P" and count 3 give "  恭喜 A 抽中 P X3", 14 chars; the two
        // leading spaces leave index 0 free for the image and index 1 as a gap after it.
        String str = "  " + "恭喜" + " " + nickName  + " " +  "抽中" + " " + turntableResult.awardName + " X" + turntableResult.awardNum;
        SpannableString contentSpa = new SpannableString(str);
        ForegroundColorSpan yellow = new ForegroundColorSpan(Color.parseColor("#FFDE00"));
        ForegroundColorSpan white = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        ForegroundColorSpan cyan = new ForegroundColorSpan(Color.parseColor("#00FFD2"));
        // Most ranges come from indexOf, which returns the first match anywhere in str. A span
        // object holds one range per Spannable and setting it again moves it, so the repeated
        // colours use new instances.
        contentSpa.setSpan(yellow, str.indexOf("恭喜"), str.indexOf("恭喜") + 2, Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        contentSpa.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDE00")), str.indexOf("抽中"), str.indexOf("抽中") + 2, Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        // The count range is measured back from the end of the string, so it does not depend on
        // indexOf; in the example it runs from 14 - "X3".length() = 12 to 14.
        contentSpa.setSpan(white, str.length() - ("X" + turntableResult.awardNum).length(), str.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        contentSpa.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), str.indexOf(nickName), str.indexOf(nickName) + nickName.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        // lastIndexOf on the prize name followed by " X" anchors to the name just before the
        // count; in the example "P X" starts at 10, so cyan covers 10 to 11.
        contentSpa.setSpan(cyan, str.lastIndexOf(turntableResult.awardName + " X"), str.lastIndexOf(turntableResult.awardName + " X") + turntableResult.awardName.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.lucky_turntable);
        CreateImageSpan span = new CreateImageSpan(bitmap);
        span.getDrawable().setBounds(SizeUtils.dp2px(1), 0, SizeUtils.dp2px(46) + SizeUtils.dp2px(3), SizeUtils.dp2px(18));
        // The image covers only index 0, the first leading space; its bounds start 1dp in and run
        // to 49dp across and 18dp down.
        contentSpa.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return contentSpa;
    }

    @Override
    public int getItemType() {
        return 17;
    }
}

/*
 * Announces a treasure-box prize from a TreasureBoxResult. getContentSpan assembles the sentence
 * from nickname, relate_name and num, colours the fixed words yellow, the nickname and count white
 * and the prize name cyan, then draws a box icon over the first character. box_type picks the
 * icon: "1" gives the red one, and any other value gives the violet one. The class returns item
 * type 21.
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
import com.callenix.peiwan.socket.requestbean.TreasureBoxResult;
import com.callenix.peiwan.widget.CreateImageSpan;

public class TreasureBoxMsgBean extends BaseRoomMsgBean {

    private TreasureBoxResult boxBean;

    public TreasureBoxMsgBean(TreasureBoxResult boxBean) {
        super("");
        this.boxBean = boxBean;
    }

    @Override
    public SpannableString getContentSpan() {
        // Example: nickname "A", relate_name "P" and num 3 give "  恭喜 A 打开宝箱获得 P X3", 18 chars,
        // with "打开宝箱获得" at 7 to 13.
        String str = "  恭喜 " + boxBean.nickname + " 打开宝箱获得 " + boxBean.relate_name + " X" + boxBean.num;
        SpannableString contentSpa = new SpannableString(str);
        ForegroundColorSpan yellow = new ForegroundColorSpan(Color.parseColor("#FFDE00"));
        ForegroundColorSpan white = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        ForegroundColorSpan cyan = new ForegroundColorSpan(Color.parseColor("#00FFD2"));
        // Most ranges use indexOf, which finds the first match; the count and prize name are found from
        // the end with lastIndexOf. The +6 is the length of "打开宝箱获得".
        // Repeated colours use new span instances, because setting one span object again moves its
        // range.
        contentSpa.setSpan(yellow, str.indexOf("恭喜"), str.indexOf("恭喜") + 2, Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        contentSpa.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDE00")), str.indexOf("打开宝箱获得"), str.indexOf("打开宝箱获得") + 6, Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        // Starting one past the last " X" skips the space; in the example " X" is at 15, so white
        // covers "X3" at 16 to 18.
        contentSpa.setSpan(white, str.lastIndexOf(" X") + 1, str.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        contentSpa.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), str.indexOf(boxBean.nickname), str.indexOf(boxBean.nickname) + boxBean.nickname.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        // In the example, "P X" last starts at 14, so cyan covers only the prize name, at 14 to
        // 15.
        contentSpa.setSpan(cyan, str.lastIndexOf(boxBean.relate_name + " X"), str.lastIndexOf(boxBean.relate_name + " X") + boxBean.relate_name.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        Bitmap bitmap;
        // equals is called on box_type, so it must be non-null here.
        if (boxBean.box_type.equals("1")) {
            bitmap = ImageUtils.getBitmap(R.mipmap.room_activity_box_msg_red_icon);
        } else {
            bitmap = ImageUtils.getBitmap(R.mipmap.room_activity_box_msg_violet_icon);
        }
        CreateImageSpan span = new CreateImageSpan(bitmap);
        // The icon covers index 0, a leading space, with bounds from 1dp to 26dp across and 0 to
        // 26dp down.
        span.getDrawable().setBounds(SizeUtils.dp2px(1), 0, SizeUtils.dp2px(23) + SizeUtils.dp2px(3), SizeUtils.dp2px(23) + SizeUtils.dp2px(3));
        contentSpa.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return contentSpa;
    }

    @Override
    public int getItemType() {
        return 21;
    }
}

/*
 * Builds the reminder that a user's red packet still has unclaimed shares. The nickname part is
 * white, "红包" is yellow and the rest is white, with the small red-packet image over the leading
 * space. messageBean is public and read in getContentSpan, so it must be non-null when that runs.
 * The class returns item type 8.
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
import com.callenix.peiwan.mvp.chatroom.PWBitmapSpan;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;

//红包还没有领完
public class RedPacketWornRoomMsgBean extends BaseRoomMsgBean {

    public RedPacketWornRoomMsgBean(RedPacketMessageBean messageBean) {
        super("");
        this.messageBean = messageBean;
    }

    public RedPacketMessageBean messageBean;

    @Override
    public SpannableString getContentSpan() {
        // Example: nickname "A" gives " A的红包还没有领完，点击抢红包", 16 chars.
        String who = " " + messageBean.nickname + "的";
        String content = who + "红包还没有领完，点击抢红包";
        SpannableString contentSpa = new SpannableString(content);
        ForegroundColorSpan white = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan yellow = new ForegroundColorSpan(Color.parseColor("#FFAF23"));
        contentSpa.setSpan(white, 0, who.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        // Yellow covers only the two chars of "红包" right after who; for nickname "A" that is 3 to
        // 5.
        contentSpa.setSpan(yellow, who.length(), (who + "红包").length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        // This end equals content.length(), so the last white span reaches the end of the text;
        // for nickname "A" it covers 5 to 16.
        contentSpa.setSpan(new ForegroundColorSpan(Color.WHITE), (who + "红包").length(), (who + "红包还没有领完，点击抢红包").length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.hongbao_xiao);
        PWBitmapSpan span = new PWBitmapSpan(bitmap, PWBitmapSpan.ALIGN_BOTTOM);
        span.getDrawable().setBounds(0, 0, SizeUtils.dp2px(18), SizeUtils.dp2px(20));
        // Index 0 is the space placed before the nickname, so the image replaces only that space;
        // the bottom alignment and 18dp by 20dp bounds match the other red-packet messages.
        contentSpa.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return contentSpa;
    }

    @Override
    public int getItemType() {
        return 8;
    }

}

/*
 * Describes who picked up whose red packet, seen from the logged-in user. getContentSpan compares
 * the packet's f_uid and t_uid with LoginUtils.getUid() to choose "你" or a nickname for each side.
 * It then builds the sentence, colours it white with a yellow "红包", and draws the small red-packet
 * image over its leading space. The class returns item type 6.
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
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketReceiveBean;
import com.callenix.peiwan.util.LoginUtils;

//领取红包 （你 领取了 自己的，....）
public class PickRedPacketRoomMsgBean extends BaseRoomMsgBean {

    private RedPacketReceiveBean receiveBean;

    public PickRedPacketRoomMsgBean(RedPacketReceiveBean bean) {
        super("");
        this.receiveBean = bean;
    }

    @Override
    public SpannableString getContentSpan() {
        // equals is called on f_uid and t_uid, so both must be non-null here.
        boolean fIsSelf = receiveBean.f_uid.equals(LoginUtils.getUid());
        boolean tIsSelf = receiveBean.t_uid.equals(LoginUtils.getUid());
        String who = "你";
        String whose = "自己的";
        if (fIsSelf) {
            if (tIsSelf) {
                who = "你";
                whose = "自己的";
            } else {
                who = receiveBean.t_nickname;
                whose = "你的";
            }
        } else {
            who = tIsSelf ? "你" : receiveBean.t_nickname;
            whose = receiveBean.f_nickname + "的";
        }
        String content = " " + who + "领取了" + whose + "红包";
        SpannableString contentSpa = new SpannableString(content);
        ForegroundColorSpan white = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan yellow = new ForegroundColorSpan(Color.parseColor("#FFAF23"));
        // Example: nickname "B" picking your packet gives " B领取了你的红包". White spans 0 to 7, and
        // yellow covers "红包" at 7 to 9.
        contentSpa.setSpan(white, 0, (" " + who + "领取了" + whose).length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        contentSpa.setSpan(yellow, (" " + who + "领取了" + whose).length(), contentSpa.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.hongbao_xiao);
        PWBitmapSpan span = new PWBitmapSpan(bitmap, PWBitmapSpan.ALIGN_BOTTOM);
        span.getDrawable().setBounds(0, 0, SizeUtils.dp2px(18), SizeUtils.dp2px(20));
        // Index 0 is the leading space, so the icon replaces it rather than any text; ALIGN_BOTTOM
        // with 18dp by 20dp bounds sets its placement.
        contentSpa.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return contentSpa;
    }

    @Override
    public int getItemType() {
        return 6;
    }

}

/*
 * Shows that a red packet has been fully claimed. The owner is named "你" when f_uid matches the
 * logged-in uid, and f_nickname otherwise. The whole sentence is white, and its leading space is
 * covered by the small red-packet image, bottom-aligned at 18dp by 20dp. The class returns item
 * type 7.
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
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketGoneBean;
import com.callenix.peiwan.util.LoginUtils;

//您的红包已经被领完
public class RedPacketGoneRoomMsgBean extends BaseRoomMsgBean {

    private RedPacketGoneBean redPacketGoneBean;

    public RedPacketGoneRoomMsgBean(RedPacketGoneBean bean) {
        super("");
        this.redPacketGoneBean = bean;
    }

    @Override
    public SpannableString getContentSpan() {
        String who = "你";
        // A null f_uid short-circuits into the other-user branch, so it shows f_nickname instead
        // of calling equals on null.
        if (redPacketGoneBean.f_uid == null || !redPacketGoneBean.f_uid.equals(LoginUtils.getUid())) {//判断自己不是红包所有者
            who = redPacketGoneBean.f_nickname;
        }

        // Example: f_nickname "A" gives " A的红包已经被领完", 10 chars; the image then takes index 0, the
        // leading space.
        String content = " " + who + "的红包已经被领完";
        SpannableString contentSpa = new SpannableString(content);
        ForegroundColorSpan white = new ForegroundColorSpan(Color.WHITE);
        contentSpa.setSpan(white, 0, content.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.hongbao_xiao);
        PWBitmapSpan span = new PWBitmapSpan(bitmap, PWBitmapSpan.ALIGN_BOTTOM);
        span.getDrawable().setBounds(0, 0, SizeUtils.dp2px(18), SizeUtils.dp2px(20));
        contentSpa.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return contentSpa;
    }

    @Override
    public int getItemType() {
        return 7;
    }

}

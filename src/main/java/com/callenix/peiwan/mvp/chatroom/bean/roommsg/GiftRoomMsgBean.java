/*
 * Plain gift message. getContentSpan builds " 赠送给 <receiver>  X<count>" with colored parts and a
 * gift icon, then adds the sender prefix via includeNick in white without a colon.
 * DoubleHitGiftRoomMsgBean extends this class and reuses giftSuccess. The list item type is 3.
 */
package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.mvp.chatroom.PWBitmapSpan;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.socket.requestbean.SendGiftSuccessBack;

/**
 * 功能描述： 礼物
 */

public class GiftRoomMsgBean extends BaseRoomMsgBean {

    //送礼成功信息
    protected  SendGiftSuccessBack giftSuccess;

    public GiftRoomMsgBean(String content, MemberInfo info, SendGiftSuccessBack bean) {
        super(content, info);
        this.giftSuccess=bean;
    }

    @Override
    public SpannableString getContentSpan() {
        // content is overwritten with the same text, so its indexOf offsets match the span.
        // Example: receiver "Bo" and count "5" give " 赠送给 Bo  X5". That puts red at 1..4, white at
        // 5..7, the icon over the space at 8, and gold over "X5" at 9..11.
        content = " 赠送给 "+giftSuccess.user_nickname+"  X"+giftSuccess.gift_numbers;
        SpannableString spannableString = new SpannableString(" 赠送给 "+giftSuccess.user_nickname+"  X"+giftSuccess.gift_numbers);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), content.indexOf("赠送给"), content.indexOf("赠送给") + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), content.indexOf(giftSuccess.user_nickname), content.indexOf(giftSuccess.user_nickname) + giftSuccess.user_nickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //礼物图标
        final Bitmap bitmap = ImageUtils.getBitmap(Constants.ZIP_FRAME_RESOURCES + "img/" + giftSuccess.g_alias + ".png");
        if (bitmap != null) {
            PWBitmapSpan span = new PWBitmapSpan(bitmap, PWBitmapSpan.ALIGN_MIDDLE);
            span.getDrawable().setBounds(0, 0, SizeUtils.dp2px(50f), SizeUtils.dp2px(50f));
            spannableString.setSpan(span, content.lastIndexOf("X")-1,content.lastIndexOf("X"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD34D")), content.lastIndexOf("X"), content.lastIndexOf("X")+giftSuccess.gift_numbers.length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return includeNick(spannableString,false,"#ffffff");
    }
    @Override
    public int getItemType() {
        return 3;
    }
}

/*
 * Renders a combo gift message: the receiver, an optional count, the gift icon, the combo count
 * and, for free gifts, a room heat bonus, all behind the sender's badge prefix. The sender fields
 * come from MemberInfo through GiftRoomMsgBean, which also supplies item type 3. getContentSpan
 * builds the body and handleFreeGift appends the heat segment. includeNick then adds the white
 * prefix without a colon.
 */
package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.mvp.chatroom.PWBitmapSpan;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.socket.requestbean.SendGiftSuccessBack;

public class DoubleHitGiftRoomMsgBean extends GiftRoomMsgBean {
    public DoubleHitGiftRoomMsgBean(String content, String nickName, MemberInfo info, SendGiftSuccessBack giftSuccess) {
        super(content,info, giftSuccess);
    }


    @Override
    public SpannableString getContentSpan() {
        // For example, the body reads "  赠送给  Bo   2个<icon>连击 X4", and the count segment appears
        // only for counts above 1.
        SpannableStringBuilder builder = new SpannableStringBuilder("  ");

        SpannableString giftSend = new SpannableString("赠送给");
        giftSend.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, giftSend.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(giftSend);
        //受赠用户的昵称
        builder.append("  ").append(giftSuccess.user_nickname)
                .append("  ");
        //礼物个数
        String gift_numbers = giftSuccess.gift_numbers;
        try {
            // A non-numeric or null gift_numbers is logged and the count segment is skipped. A
            // count of exactly 1 is also left out.
            int gift_num = Integer.parseInt(gift_numbers);
            if (gift_num > 1) {
                ForegroundColorSpan g = new ForegroundColorSpan(Color.parseColor("#FFD34D"));
                SpannableString gift = new SpannableString(" " + gift_num + "个");
                gift.setSpan(g, 0, gift.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(gift);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //礼物图标
        String g_alias = giftSuccess.g_alias;
        SpannableString gift = new SpannableString(g_alias);
        final int gPixelSize = SizeUtils.dp2px(50);
        // The icon is loaded by alias from the gift/img folder under ZIP_DOWNPATH. The alias text
        // becomes the placeholder that the 50 dp square, bottom-aligned image span covers.
        Bitmap bitmap = ImageUtils.getBitmap(Constants.ZIP_DOWNPATH + "gift/img/" + g_alias + ".png");

        if (bitmap != null) {
            PWBitmapSpan bitmapSpan = new PWBitmapSpan(bitmap, PWBitmapSpan.ALIGN_BOTTOM);
            bitmapSpan.getDrawable().setBounds(0, 0, gPixelSize, gPixelSize);
            gift.setSpan(bitmapSpan, 0, g_alias.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(gift);
        } else {
            // Without a bitmap the alias text is dropped and three spaces hold its place.
            builder.append("   ");
        }

        builder.append("连击 ");


        //礼物连击几次
        ForegroundColorSpan g = new ForegroundColorSpan(Color.parseColor("#FFD34D"));
        SpannableString gs = new SpannableString("X" + giftSuccess.doubleHitNumber);
        gs.setSpan(g, 0, gs.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(gs);

        //免费礼物的热度值显示
        handleFreeGift(builder);
        return includeNick(new SpannableString(builder), false,"#ffffff");
    }

    /**
     * Appends the heat bonus only when is_free is 1. Example: doubleHitNumber 3, giftHotScore 10
     * and gift_numbers "2" give 3 * (10 * 2) = 60. With doubleHitNumber 0 the bonus is just
     * giftHotScore, and a count that cannot be parsed counts as 1.
     */
    private void handleFreeGift(SpannableStringBuilder builder) {
        if(giftSuccess.is_free!=1)
            return;
        int doubleHitNumber = giftSuccess.doubleHitNumber;//连击
        int hot;//人气值

        //求热度值
        int n;
        try {
           int i = Integer.parseInt(giftSuccess.gift_numbers);
           n =i;
        } catch (Exception e) {
            n =1;
            e.printStackTrace();
        }
        if(doubleHitNumber == 0){
            hot = giftSuccess.giftHotScore;
        }else{
            hot = doubleHitNumber*(giftSuccess.giftHotScore *n);//连送个数*热度值
        }

        ForegroundColorSpan g = new ForegroundColorSpan(Color.parseColor("#FFD800"));
        SpannableString gs = new SpannableString("  房间热度值+" + hot);
        gs.setSpan(g, 0, gs.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(gs);
    }
}

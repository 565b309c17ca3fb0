/*
 * Models one chat-room message row for a multi-type list adapter and renders the sender prefix
 * that the message kinds below share. Constructors fill the sender fields from plain strings, a
 * RoomUserProperty or a MemberInfo, and subclasses implement getContentSpan and getItemType. A
 * subclass builds its own body span and passes it to an includeNick overload. That overload calls
 * getNickSpan for a prefix of badge images, a space, the nickname and an optional colon, then
 * appends the body after it. getNickSpan first writes placeholder tokens as plain text, then finds
 * them with regexes and covers each one with an image span.
 */
package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseBean;
import com.callenix.peiwan.mvp.chatroom.bean.ClickableEvent;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomUserProperty;
import com.callenix.peiwan.util.LevelUtils;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.spannable.AlignMiddleImageSpan;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述： 房间聊天信息Bean 基类
 */

public abstract class BaseRoomMsgBean extends BaseBean implements MultiItemEntity {
    protected final String TAG = "BaseRoomMsgBean";
    /**
     * Message body text. GiftRoomMsgBean overwrites it inside getContentSpan, so it can change
     * after construction.
     */
    public String content = "";
    public String nickName = "";
    public String uid = "";
    public int bubble=0;
    /**
     * Noble level. getNickSpan shows the noble badge only for values above 1, so 0 and 1 draw
     * nothing.
     */
    public int noble_id =0;
    /**
     * File name stem of the medal icon. Empty means no medal; see getMedalBitmap.
     */
    public String medal ="";
    /**
     * getNickSpan compares this with the strings "1", "2" and "3". Any other value, including
     * empty, adds no guard badge.
     */
    public String guard ="";
    /**
     * No constructor sets this, so the host badge appears only if a caller assigns true after
     * construction.
     */
    public Boolean isHost=false;
    public int vipUid = 0;


    public BaseRoomMsgBean(String content) {
        this.content = content;
    }
    public BaseRoomMsgBean(String content, String nickName) {
        this.content = content;
        this.nickName = nickName;
    }
    public BaseRoomMsgBean(String content, String nickName,String uid) {
        this.content = content;
        this.nickName = nickName;
        this.uid = uid;
    }

    /**
     * Copies every badge field from the property object. This is the only constructor that also
     * sets bubble and guard.
     */
    public BaseRoomMsgBean(String content, String nickName,RoomUserProperty pro) {
        this.content = content;
        this.nickName = nickName;
        this.medal = pro.medal;
        this.vipUid = pro.vip_uid;
        this.noble_id = pro.noble_id;
        this.bubble = pro.bubble;
        this.guard = pro.guard;
        this.uid = pro.uid;
    }

    /**
     * MemberInfo carries vip_uid and noble_id as strings, so they are parsed here; guard and
     * bubble keep their defaults.
     */
    public BaseRoomMsgBean(String content, final MemberInfo info) {
       this(content,info.nickname);
        this.medal = info.medal;
        try {
            vipUid = Integer.parseInt(info.vip_uid);
            noble_id = Integer.parseInt(info.noble_id);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, including a null or non-numeric string, zeroes both values, even
            // one that parsed before the other failed.
            vipUid=0;
            noble_id=0;
        }
        this.uid = info.uid;
    }


    /**
     * 获取要显示的文本信息
     */
    public abstract SpannableString getContentSpan();

    /*
     *在消息内容前加入用户昵称
     * */
    protected SpannableString includeNick(SpannableString spannableString) {
        // Uses the default prefix, with a colon after the nickname and color #99DCFF. The prefix's
        // color and click spans end before the appended body, so the body keeps only its own
        // spans.
        SpannableStringBuilder builder = getNickSpan(true);
        builder.append(spannableString);
        return new SpannableString(builder);
    }

    protected SpannableString includeNick(SpannableString spannableString, Boolean isIncludeNick) {
        SpannableStringBuilder builder = getNickSpan(isIncludeNick);
        builder.append(spannableString);
        return new SpannableString(builder);
    }
    protected SpannableString includeNick(SpannableString spannableString, Boolean isIncludeNick,String color) {
        SpannableStringBuilder builder = getNickSpan(isIncludeNick,color);
        builder.append(spannableString);
        return new SpannableString(builder);
    }

    /*
     * 获取 昵称
     * */
    protected SpannableStringBuilder getNickSpan(boolean isIncludeNick) {
        return getNickSpan(isIncludeNick, "#99DCFF");
    }


    /*
     * 获取 昵称
     * */
    protected SpannableStringBuilder getNickSpan(Boolean kron, String color) {
        // Badge tokens are appended in the fixed order noble, vip, host, medal, guard, which is
        // also the order the images appear. Example: noble_id 3, vipUid 5, no host, no medal,
        // guard "2", nickName "Ann" and kron true give "noble_idvip_uid/白银守护/ Ann:".
        String t = "";
        //优先级 爵  靓   主   勋
        if(noble_id>1){
            t += "noble_id";
        }
        if (vipUid > 0) {
            t += "vip_uid";
        }
        if(isHost){
            t += "host_uid";
        }
        // The medal badge is added only when getMedalBitmap returns a bitmap, so a medal name with
        // no icon file on disk shows nothing.
        if (getMedalBitmap() != null) {//勋章
            t += "medal";
        }
        // guard is the guard level held over the host: 3 gold, 2 silver, 1 bronze.
        if ("3".equals(guard)) {
            t += "/黄金守护/";
        } else if ("2".equals(guard)) {
            t += "/白银守护/";
        } else if ("1".equals(guard)) {
            t += "/青铜守护/";
        }
        // Length of the badge tokens alone. In the example above it is 8 + 7 + 6 = 21, so the
        // space and nickname start at index 21.
        int badgeEnd = t.length();
        t += " " + nickName;

        if (kron)
            t += ":";
        SpannableStringBuilder builder = new SpannableStringBuilder(t);

        //爵
        Matcher matcher1 = Pattern.compile("noble_id").matcher(builder).region(0, badgeEnd);
        while (matcher1.find()) {
            // The noble icon depends on noble_id through LevelUtils and is sized 50 by 20 dp,
            // wider than the other badges.
            Bitmap bitmap = ImageUtils.getBitmap(LevelUtils.getJueDrawable(String.valueOf(noble_id)));
            AlignMiddleImageSpan span = new AlignMiddleImageSpan(new BitmapDrawable(bitmap), -1 * 100);
            span.setAvoidSuperChangeFontMetrics(true);
            span.getDrawable().setBounds(0, 0, SizeUtils.dp2px(50f), SizeUtils.dp2px(20f));
            builder.setSpan(span, matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //靓
        Matcher matcher2 = Pattern.compile("vip_uid").matcher(builder).region(0, badgeEnd);
        while (matcher2.find()) {
            Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.lianghao_main);
            AlignMiddleImageSpan span = new AlignMiddleImageSpan(new BitmapDrawable(bitmap), -1 * 100);
            span.setAvoidSuperChangeFontMetrics(true);
            // The bounds start 3 dp in, which leaves a gap before the icon. The right edge adds
            // the same 3 dp, so the icon stays 15 dp wide.
            span.getDrawable().setBounds(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(15f) + SizeUtils.dp2px(3f), SizeUtils.dp2px(17f));
            builder.setSpan(span, matcher2.start(), matcher2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //主
        Matcher matcher3 = Pattern.compile("host_uid").matcher(builder).region(0, badgeEnd);
        while (matcher3.find()) {
            Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.zhuchi_msgicon);
            AlignMiddleImageSpan span = new AlignMiddleImageSpan(new BitmapDrawable(bitmap), -1 * 100);
            span.setAvoidSuperChangeFontMetrics(true);
            span.getDrawable().setBounds(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(24f) + SizeUtils.dp2px(3f), SizeUtils.dp2px(13f));
            builder.setSpan(span, matcher3.start(), matcher3.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //勋
        Matcher matcher4 = Pattern.compile("medal").matcher(builder).region(0, badgeEnd);
        while (matcher4.find()) {
            Bitmap bitmap = getMedalBitmap();
            AlignMiddleImageSpan span = new AlignMiddleImageSpan(new BitmapDrawable(bitmap), -1 * 100);
            span.setAvoidSuperChangeFontMetrics(true);
            span.getDrawable().setBounds(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(17f) + SizeUtils.dp2px(3f), SizeUtils.dp2px(17f));
            builder.setSpan(span, matcher4.start(), matcher4.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //黄金
        Matcher matcherGold = Pattern.compile("/黄金守护/").matcher(builder);
        while (matcherGold.find()) {
            Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.img_radio_guard_gold_medal);
            AlignMiddleImageSpan span = new AlignMiddleImageSpan(new BitmapDrawable(bitmap), -1 * 100);
            span.setAvoidSuperChangeFontMetrics(true);
            span.getDrawable().setBounds(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(19f) + SizeUtils.dp2px(3f), SizeUtils.dp2px(18f));
            builder.setSpan(span, matcherGold.start(), matcherGold.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //白银
        Matcher matcherSilver = Pattern.compile("/白银守护/").matcher(builder);
        while (matcherSilver.find()) {
            Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.img_radio_guard_silver_medal);
            AlignMiddleImageSpan span = new AlignMiddleImageSpan(new BitmapDrawable(bitmap), -1 * 100);
            span.setAvoidSuperChangeFontMetrics(true);
            span.getDrawable().setBounds(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(19f) + SizeUtils.dp2px(3f), SizeUtils.dp2px(18f));
            builder.setSpan(span, matcherSilver.start(), matcherSilver.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //青铜
        Matcher matcherBronze = Pattern.compile("/青铜守护/").matcher(builder);
        while (matcherBronze.find()) {
            Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.img_radio_guard_bronze_medal);
            AlignMiddleImageSpan span = new AlignMiddleImageSpan(new BitmapDrawable(bitmap), -1 * 100);
            span.setAvoidSuperChangeFontMetrics(true);
            span.getDrawable().setBounds(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(19f) + SizeUtils.dp2px(3f), SizeUtils.dp2px(18f));
            builder.setSpan(span, matcherBronze.start(), matcherBronze.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The click target spans the full prefix, badges and nickname together. Because its ends
        // are exclusive, body text that includeNick appends later is not clickable.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // A tap on another user's prefix posts a ClickableEvent carrying this uid on the
                // default EventBus. A tap on one's own prefix shows a toast instead.
                if(!uid.equals(LoginUtils.getUid()))
                    EventBus.getDefault().post(new ClickableEvent(uid));
                else
                    ToastUtils.show("不能查看自己喔~");
            }
        }, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
        // This span is exclusive at its end, so body text appended after it keeps its own color.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }


    /*
     * 获取勋章图标
     * */
    protected Bitmap getMedalBitmap() {
        // Returns null when medal is empty or the PNG under medal_icon does not exist. Otherwise
        // it returns whatever ImageUtils gives for that file.
        Bitmap medalBitmap = null;
        if (!TextUtils.isEmpty(medal)) {
            File file = new File(Constants.ZIP_FRAME_RESOURCES + "medal_icon/" + medal + ".png");
            if (file.exists()) {
                medalBitmap = ImageUtils.getBitmap(file);
            }
        }
        return medalBitmap;
    }
}

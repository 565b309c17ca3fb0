/*
 * Renders a guard purchase message: " 送给 ", the guard's nickname, a tier label with a tier medal
 * image, and "X 1". includeNick prefixes the sender in white without a colon. The constructor
 * passes empty content and takes the sender fields from MemberInfo, while the tier is read from
 * guardMsgBean at render time. The item type is 18.
 */
package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.socket.requestbean.GuardMsgBean;
import com.callenix.peiwan.util.spannable.AlignMiddleImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述：  守护消息
 */

public class GuardRoomMsgBean extends BaseRoomMsgBean {
    private GuardMsgBean guardMsgBean;

    public GuardRoomMsgBean(MemberInfo info, GuardMsgBean guardMsgBean) {
        super("", info);
        this.guardMsgBean = guardMsgBean;
    }

    @Override
    public SpannableString getContentSpan() {
        String medalName;
        //守护等级
        String guard_id = guardMsgBean.getGuard_id();
        // guard_id values "1", "2" and "3" map to 0, 1 and 2. Any other id leaves -1, which keeps
        // the bronze default below.
        int i = -1;
        switch (guard_id) {
            case "1":
                i = 0;
                break;
            case "2":
                i = 1;
                break;
            case "3":
                i = 2;
                break;
        }
        // Each label is the tier name followed by the same name between slashes, and the medal
        // regexes below match the slashed part. So "青铜守护/青铜守护/" shows the tier name as text and
        // puts the image over its last six characters.
        medalName="青铜守护/青铜守护/";
        switch (i) {
            case 0:
                medalName = "青铜守护/青铜守护/";
                break;
            case 1:
                medalName = "白银守护/白银守护/";
                break;

            case 2:
                medalName = "黄金守护/黄金守护/";
                break;
        }
        // content differs from the displayed text only by the space before "X". That space comes
        // after every offset taken from content, so the 送给 and label ranges still line up.
        String content = " 送给 " + guardMsgBean.getGuard_nickname() + medalName + " X 1";
        SpannableString spannableString = new SpannableString(" 送给 " + guardMsgBean.getGuard_nickname() + medalName + "X 1");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fde35a")), content.indexOf("送给"), content.indexOf("送给") + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The cyan span covers the whole label, both the plain name and the part the image covers.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00ffd2")), content.indexOf(medalName), content.indexOf(medalName) + medalName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //黄金
        Matcher matcherGold = Pattern.compile("/黄金守护/").matcher(spannableString);
        while (matcherGold.find()) {
            Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.img_radio_guard_gold_medal);
            AlignMiddleImageSpan span = new AlignMiddleImageSpan(new BitmapDrawable(bitmap), -1 * 100);
            span.setAvoidSuperChangeFontMetrics(true);
            // The 3 dp left offset leaves a gap before the medal, which is 19 dp wide and 18 dp
            // high.
            span.getDrawable().setBounds(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(19f) + SizeUtils.dp2px(3f), SizeUtils.dp2px(18f));
            spannableString.setSpan(span, matcherGold.start(), matcherGold.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //白银
        Matcher matcherSilver = Pattern.compile("/白银守护/").matcher(spannableString);
        while (matcherSilver.find()) {
            Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.img_radio_guard_silver_medal);
            AlignMiddleImageSpan span = new AlignMiddleImageSpan(new BitmapDrawable(bitmap), -1 * 100);
            span.setAvoidSuperChangeFontMetrics(true);
            span.getDrawable().setBounds(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(19f) + SizeUtils.dp2px(3f), SizeUtils.dp2px(18f));
            spannableString.setSpan(span, matcherSilver.start(), matcherSilver.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //青铜
        Matcher matcherBronze = Pattern.compile("/青铜守护/").matcher(spannableString);
        while (matcherBronze.find()) {
            Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.img_radio_guard_bronze_medal);
            AlignMiddleImageSpan span = new AlignMiddleImageSpan(new BitmapDrawable(bitmap), -1 * 100);
            span.setAvoidSuperChangeFontMetrics(true);
            span.getDrawable().setBounds(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(19f) + SizeUtils.dp2px(3f), SizeUtils.dp2px(18f));
            spannableString.setSpan(span, matcherBronze.start(), matcherBronze.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return includeNick(spannableString, false, "#ffffff");
    }
    @Override
    public int getItemType() {
        return 18;
    }
}

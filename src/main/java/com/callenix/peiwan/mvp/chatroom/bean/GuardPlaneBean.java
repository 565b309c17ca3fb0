/*
 * Builds the plane banner text for a new guard. getPlaneSpan picks the title from guard_id, joins
 * the two names around " 成为 ", colors the whole text white and then both names yellow.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.callenix.peiwan.base.BaseBean;

/**
 * A plane announcing that nickname became a guard (level guard_id: 1 bronze, 2 silver, 3 gold) of
 * pw_nickname.
 */
public class GuardPlaneBean extends BaseBean {
    private String nickname;
    private String pw_nickname;
    private String guard_id;

    /**
     * "nickname 成为 pw_nickname 的黄金守护", names in yellow.
     */
    public SpannableString getPlaneSpan() {
        String guard;
        // Any guard_id other than "3" or "2", including null or an unknown value, falls to bronze.
        if ("3".equals(guard_id)) {
            guard = "黄金守护";
        } else if ("2".equals(guard_id)) {
            guard = "白银守护";
        } else {
            guard = "青铜守护";
        }
        String text = nickname + " 成为 " + pw_nickname + " 的" + guard;
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // String.valueOf turns a null name into "null", the same text the concatenation above
        // printed, so the span length matches the text.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDE00")), 0, String.valueOf(nickname).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // indexOf finds " 成为 " and +4 skips its four characters. For example, nickname "Ann" puts
        // it at 3, so pw_nickname starts at 7.
        int pwStart = text.indexOf(" 成为 ") + 4;
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDE00")), pwStart, pwStart + String.valueOf(pw_nickname).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }
}

/*
 * Turns the socket message about a new couple into a colored banner line. The constructor reads
 * room_id and both nicknames with optString, and toCPSpan builds the text and colors it.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.callenix.peiwan.base.BaseBean;

import org.json.JSONObject;

/**
 * Socket "love_plane_show": op_nickname and to_nickname became a couple in room_id.
 */
public class CPPlaneBean extends BaseBean {
    public String room_id;
    public String op_nickname;
    public String to_nickname;

    /**
     * optString gives the empty string for an absent key, so the length arithmetic in toCPSpan
     * never meets a null name.
     */
    public CPPlaneBean(JSONObject json) {
        room_id = json.optString("room_id");
        op_nickname = json.optString("op_nickname");
        to_nickname = json.optString("to_nickname");
    }

    /**
     * "恭喜 op_nickname 与 to_nickname 牵手成功", names in pink.
     */
    public SpannableString toCPSpan() {
        String text = "恭喜 " + op_nickname + " 与 " + to_nickname + " 牵手成功";
        SpannableString span = new SpannableString(text);
        // A white span covers the whole text first; the pink name spans are set after it on parts
        // of the same range.
        span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Offset 3 skips the two characters of 恭喜 and the space after them.
        int opStart = 3;
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7BAC")), opStart, opStart + op_nickname.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second name starts after the first name and the three characters " 与 ". For example,
        // op_nickname "Ann" gives 3 + 3 + 3 = 9.
        int toStart = opStart + op_nickname.length() + 3;
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7BAC")), toStart, toStart + to_nickname.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }
}

/*
 * Builds the text for a mic up/down room message. The constructor calls super(content) and copies
 * nickname, medal and uid from MemberInfo itself, parsing vip_uid and noble_id to ints.
 * getContentSpan colours all of the content "#FF4071", runs XhsFilter.spannableFilter at 20dp and
 * finishes with includeNick(contentSpa, false).
 */
package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatsocket.XhsFilter;

public class MicUpDownRoomMsgBean extends BaseRoomMsgBean {

    public MicUpDownRoomMsgBean(String content, MemberInfo memberInfo) {
        super(content);
        this.nickName = memberInfo.nickname;
        this.medal = memberInfo.medal;
        // Both values share one try, so if either string is null or not a number, both end up 0; a
        // valid vip_uid is dropped when noble_id fails.
        try {
            vipUid = Integer.parseInt(memberInfo.vip_uid);
            noble_id = Integer.parseInt(memberInfo.noble_id);
        } catch (Exception e) {
            e.printStackTrace();
            vipUid = 0;
            noble_id = 0;
        }
        this.uid = memberInfo.uid;
    }

    @Override
    public SpannableString getContentSpan() {
        SpannableString contentSpa = new SpannableString(content);
        contentSpa.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4071")), 0, content.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        XhsFilter.spannableFilter(App.getInstance().getApplicationContext(), contentSpa, content, SizeUtils.dp2px(20), null);
        return includeNick(contentSpa, false);
    }

    @Override
    public int getItemType() {
        return 9;
    }
}

/*
 * Chat-room mini-game message whose item type comes from the game name: "dice" gives 11, "cyclesl"
 * gives 12, "card" gives 13, and any other name keeps the default 0.
 */
package com.callenix.peiwan.mvp.chatroom.bean.roommsg;

import android.text.SpannableString;

import com.callenix.peiwan.mvp.chatroom.bean.RoomUserProperty;

public class GameRoomMsgBean extends BaseRoomMsgBean {


    private int type;

    public GameRoomMsgBean(String content, String nickName, RoomUserProperty pro, String isded) {
        super(content, nickName,pro);
        switch (isded) {
            case "dice":
                type = 11;
                break;
            case "cyclesl":
                type = 12;
                break;
            case "card":
                type = 13;
                break;
        }
        // Names longer than 3 chars are cut to their first two plus "..", so "Alice" becomes
        // "Al.." while "Bob" stays whole.
        if(this.nickName.length()>3){
            this.nickName = this.nickName.substring(0,2)+"..";
        }
    }

    @Override
    public SpannableString getContentSpan() {
        SpannableString spannableString = new SpannableString("");
        return includeNick(spannableString);
    }

    @Override
    public int getItemType() {
        return type;
    }
}

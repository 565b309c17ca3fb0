/*
 * Turns one gift callback into message list entries, one per receiver, after checking that the
 * room engine is running and the sender is a known member.
 */
package com.callenix.peiwan.mvp.chatroom.gift;

import com.callenix.peiwan.mvp.chatroom.ChatRoomEngine;
import com.callenix.peiwan.mvp.chatroom.adapter.RoomMsgAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.GiftCallBackBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.DoubleHitGiftRoomMsgBean;
import com.callenix.peiwan.mvp.chatroom.bean.roommsg.GiftRoomMsgBean;
import com.callenix.peiwan.socket.requestbean.SendGiftSuccessBack;

/** Adds a room's gift messages to its message list while the room runs without its screen. */
public class ChatRoomGiftHelper {

    private ChatRoomGiftHelper() {
    }

    public static void receiveGiftMsg(GiftCallBackBean bean, ChatRoomEngine engine, RoomBean roomBean,
                                      RoomMsgAdapter messageAdapter) {
        // A stopped engine is closed and the gift dropped.
        if (!engine.isRunning()) {
            engine.close("");
            return;
        }
        if (roomBean == null || messageAdapter == null) {
            return;
        }
        MemberInfo sender = roomBean.member_list.get(bean.userid);
        // Gifts from unknown senders and callbacks whose comboFinish is "1" add nothing.
        if (sender == null || "1".equals(bean.comboFinish)) {
            return;
        }
        // At least 1 keeps the divisor nonzero; the hot score is split evenly, e.g. 30 over three
        // receivers gives each message 10.
        int receivers = Math.max(1, bean.pw_uid.length);
        for (String uid : bean.pw_uid) {
            MemberInfo receiver = roomBean.member_list.get(uid);
            // A receiver missing from the member list still gets a message, with an empty
            // nickname.
            String nickname = receiver != null ? receiver.nickname : "";
            SendGiftSuccessBack back = new SendGiftSuccessBack(roomBean.room_id, "gift", bean.gift_name,
                    bean.gift_path, nickname, "", bean.gift_numbers, "", uid, bean.g_alias);
            back.is_free = bean.is_free;
            back.giftHotScore = bean.giftHotScore / receivers;
            // Only a combo above 1 sent to a single receiver becomes a double-hit entry carrying
            // the combo count; e.g. combo 5 to two receivers adds two plain gift entries.
            if (bean.pw_uid.length == 1 && bean.combo > 1) {
                back.doubleHitNumber = bean.combo;
                messageAdapter.addData(new DoubleHitGiftRoomMsgBean("", sender.nickname, sender, back));
            } else {
                messageAdapter.addData(new GiftRoomMsgBean("", sender, back));
            }
        }
    }
}

package com.callenix.peiwan.mvp.chatroom;

import android.content.Context;

import com.callenix.peiwan.mvp.chatroom.adapter.BaseSeatAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;

/**
 * The eight seats of an order room: seat 1 (item 0) is the boss seat, seats 2 to 8 the companions.
 */
public class RoomSeatAdapter extends BaseSeatAdapter {

    public RoomSeatAdapter(Context context) {
        super(context, 8);
    }

    /** Puts the boss on seat 1. */
    public void setLaobanMic(MemberInfo memberInfo) {
        seats[0] = memberInfo;
        notifyDataSetChanged();
    }

    /** Empties the boss seat. */
    public void setLaobanCancel() {
        seats[0] = null;
        notifyDataSetChanged();
    }

    @Override
    protected String seatLabel(int index) {
        return index == 0 ? "老板位" : (index + 1) + "号麦";
    }
}

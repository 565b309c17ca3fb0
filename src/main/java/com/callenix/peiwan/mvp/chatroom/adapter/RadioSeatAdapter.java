package com.callenix.peiwan.mvp.chatroom.adapter;

import android.content.Context;

import com.callenix.peiwan.R;

/**
 * The eight guard seats of a radio room: seat 1 is the gold guard seat, seat 2 silver and the rest bronze;
 * empty seats show their guard tier (greyed when closed).
 */
public class RadioSeatAdapter extends BaseSeatAdapter {

    public RadioSeatAdapter(Context context) {
        super(context, 8);
    }

    @Override
    protected String seatLabel(int index) {
        if (index == 0) {
            return "黄金守护";
        } else if (index == 1) {
            return "白银守护";
        }
        return "青铜守护";
    }

    @Override
    protected int emptySeatRes(int index, boolean closed) {
        if (index == 0) {
            return closed ? R.mipmap.img_radio_guard_gold_seat_disable : R.mipmap.img_radio_guard_gold;
        } else if (index == 1) {
            return closed ? R.mipmap.img_radio_guard_silver_seat_disable : R.mipmap.img_radio_guard_silver_seat;
        }
        return closed ? R.mipmap.img_radio_guard_bronze_seat_disable : R.mipmap.img_radio_guard_bronze_seat;
    }
}

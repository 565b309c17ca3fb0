/*
 * Specialises the base picker for seat 1. Its occupant is the room's laoban member, its label is
 * 老板位, and choosing it always goes to onClickLaobanSeat, whatever hasMan says. Other seats use the
 * base occupant and label, then the usual split between occupied and empty.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.content.Context;

import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;

/**
 * Seat picker of an order room: seat 1 is the boss seat (reported through onClickLaobanSeat), seats 2 to 8
 * the companion seats.
 */
public class SeatChooseDialog extends BaseSeatChooseDialog {

    private OnSeatClickListener listener;

    public SeatChooseDialog(Context context, RoomBean bean, MemberInfo memberInfo) {
        super(context, bean, memberInfo);
    }

    public void setOnSeatClickListener(OnSeatClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected MemberInfo occupant(int seat) {
        if (seat == 1) {
            // Looks up the boss by the room's laoban uid; the result is null when that uid has no
            // entry in member_list.
            return bean.member_list.get(bean.laoban);
        }
        return super.occupant(seat);
    }

    @Override
    protected String seatName(int seat) {
        return seat == 1 ? "老板位" : super.seatName(seat);
    }

    @Override
    protected void onSeatChosen(int seat, boolean hasMan) {
        if (listener == null) {
            return;
        }
        // Seat 1 is tested before hasMan, so its occupied and empty cases both end in
        // onClickLaobanSeat.
        if (seat == 1) {
            listener.onClickLaobanSeat();
        } else if (hasMan) {
            listener.onSeatHasMan(seat);
        } else {
            listener.onSeatNoMan(seat);
        }
    }

    public interface OnSeatClickListener {
        void onSeatNoMan(int pos);

        void onSeatHasMan(int pos);

        void onClickLaobanSeat();
    }
}

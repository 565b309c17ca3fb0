/*
 * Turns the base dialog's seat choice into one of two listener calls, chosen by whether the seat
 * already has someone on it.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.content.Context;

import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;

/**
 * Seat picker of a play or love room: the host chooses the seat (1 to 8) for a queued member.
 */
public class PlaySeatChooseDialog extends BaseSeatChooseDialog {

    private OnSeatClickListener listener;

    public PlaySeatChooseDialog(Context context, RoomBean bean, MemberInfo memberInfo) {
        super(context, bean, memberInfo);
    }

    public void setOnSeatClickListener(OnSeatClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSeatChosen(int seat, boolean hasMan) {
        // With no listener set, choosing a seat has no effect.
        if (listener == null) {
            return;
        }
        if (hasMan) {
            listener.onSeatHasMan(seat);
        } else {
            listener.onSeatNoMan(seat);
        }
    }

    public interface OnSeatClickListener {
        /**
         * Receives the seat number from onSeatChosen, in the 1 to 8 range rather than as a list
         * index.
         */
        void onSeatNoMan(int position);

        void onSeatHasMan(int position);
    }
}

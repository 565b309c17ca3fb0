package com.callenix.peiwan.mvp.chatroom.view;

import android.content.Context;

import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.GuardCheckBean;

import java.util.List;

/**
 * Seat picker of a radio room for a guard the host puts on a mic seat; beans are the guard check entries (v2/guard_check).
 */
public class RadioSeatChooseDialog extends BaseSeatChooseDialog {

    private OnSeatClickListener listener;

    private final List<GuardCheckBean> beans;

    public RadioSeatChooseDialog(Context context, RoomBean bean, MemberInfo memberInfo, List<GuardCheckBean> beans) {
        super(context, bean, memberInfo);
        this.beans = beans;
    }

    public void setOnSeatClickListener(OnSeatClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSeatChosen(int seat, boolean hasMan) {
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
        void onSeatNoMan(int position);

        void onSeatHasMan(int position);
    }
}

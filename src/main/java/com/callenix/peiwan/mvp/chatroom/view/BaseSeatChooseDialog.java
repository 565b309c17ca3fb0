/*
 * Base for seat-picking dialogs. It shows eight seats in a grid, sourcing each seat's occupant
 * from the room's seat-to-uid map and then the member map. Subclasses receive the chosen seat
 * number and whether it is occupied. The dialog fills the screen width and sits at the bottom.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;

/**
 * Bottom dialog in which the host picks the seat (1 to 8) to put a queued member on; each seat shows
 * its occupant or stays empty, and a tap reports the seat number through onSeatChosen.
 */
public abstract class BaseSeatChooseDialog extends Dialog {

    protected final RoomBean bean;
    protected final MemberInfo memberInfo;

    public BaseSeatChooseDialog(Context context, RoomBean bean, MemberInfo memberInfo) {
        super(context, R.style.custom_dialog_type);
        this.bean = bean;
        this.memberInfo = memberInfo;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_seat_choose, null);
        TextView title = view.findViewById(R.id.tv_choose_title);
        // A null member still builds the title, just without a nickname.
        title.setText("请选择 " + (memberInfo == null ? "" : memberInfo.nickname) + " 的麦位");
        GridView grid = view.findViewById(R.id.grid_choose);
        grid.setAdapter(new SeatAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Grid positions are 0-based and seats 1-based: the third cell, position 2, is
                // seat 2 + 1 = 3.
                int seat = position + 1;
                // The occupant is looked up again at click time, so the flag reflects the room
                // bean as it is at the tap.
                onSeatChosen(seat, occupant(seat) != null);
            }
        });
        view.findViewById(R.id.tv_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        Window window = getWindow();
        // The width is set after setContentView, on the window's existing attributes, so the
        // dialog fills the screen width.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    /** The member on this 1-based seat, or null. */
    protected MemberInfo occupant(int seat) {
        // Seats are keyed by their number as a string, "1" to "8". An unmapped seat, or a uid
        // absent from member_list, both give null.
        String uid = bean.mic_member.get(String.valueOf(seat));
        return uid == null ? null : bean.member_list.get(uid);
    }

    protected String seatName(int seat) {
        return seat + "号麦";
    }

    /** A seat was tapped; hasMan tells whether someone sits on it. */
    protected abstract void onSeatChosen(int seat, boolean hasMan);

    private class SeatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The grid always shows eight cells, whatever the room holds.
            return 8;
        }

        @Override
        public MemberInfo getItem(int position) {
            return occupant(position + 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled cells are reused, so both branches below must set the avatar and the
                // label.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_seat_choose, parent, false);
            }
            ImageView avatar = convertView.findViewById(R.id.iv_choose_avatar);
            TextView name = convertView.findViewById(R.id.tv_choose_seat);
            MemberInfo member = getItem(position);
            if (member == null) {
                // Any pending image load on a recycled cell is cleared first, so it cannot
                // overwrite the empty-seat icon later.
                Glide.clear(avatar);
                avatar.setImageResource(R.drawable.h2_seat_closed);
                name.setText(seatName(position + 1));
            } else {
                DFImage.getInstance().displayCircleImg(avatar, member.avatar);
                name.setText(member.nickname);
            }
            return convertView;
        }
    }
}

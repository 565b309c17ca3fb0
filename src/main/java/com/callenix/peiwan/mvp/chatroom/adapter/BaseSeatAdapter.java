package com.callenix.peiwan.mvp.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.widget.AvatarFrameView;
import com.callenix.peiwan.widget.RippleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Mic seats of a room grid: item i is the MemberInfo on seat i + 1 (null when empty), drawn with avatar,
 * seat frame, name and a mute mark for closed seats or muted users.
 */
public abstract class BaseSeatAdapter extends BaseAdapter {

    protected Context context;
    protected MemberInfo[] seats;
    /** 1-based seat numbers closed by the host (close_mic_location). */
    protected List<String> closedSeats = new ArrayList<>();
    /** uids that turned their own mic off (close_mic_member). */
    protected List<String> mutedUids = new ArrayList<>();

    protected BaseSeatAdapter(Context context, int seatCount) {
        this.context = context;
        this.seats = new MemberInfo[seatCount];
    }

    /**
     * Puts each member on the seat its key names ("1" is the first seat); offset is added to the seat
     * index. Seats missing from the map keep their member.
     */
    public void notifyPwMic(Map<String, MemberInfo> mics, int offset) {
        for (Map.Entry<String, MemberInfo> entry : mics.entrySet()) {
            int index;
            try {
                index = Integer.parseInt(entry.getKey()) - 1 + offset;
            } catch (NumberFormatException e) {
                continue;
            }
            if (index >= 0 && index < seats.length) {
                seats[index] = entry.getValue();
            }
        }
        notifyDataSetChanged();
    }

    public void setJingyinByHost(List<String> closeMicLocation) {
        closedSeats = closeMicLocation == null ? new ArrayList<String>() : new ArrayList<>(closeMicLocation);
        notifyDataSetChanged();
    }

    public void setJingyinByUser(List<String> closeMicMember) {
        mutedUids = closeMicMember == null ? new ArrayList<String>() : new ArrayList<>(closeMicMember);
        notifyDataSetChanged();
    }

    public boolean isSeatClosed(int index) {
        return closedSeats.contains(String.valueOf(index + 1));
    }

    @Override
    public int getCount() {
        return seats.length;
    }

    /** The member on seat index + 1, or null for an empty seat or an index outside the room. */
    @Override
    public MemberInfo getItem(int index) {
        return index >= 0 && index < seats.length ? seats[index] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Seat index shown at this grid position. */
    protected int seatIndex(int position) {
        return position;
    }

    protected String seatLabel(int index) {
        return (index + 1) + "号麦";
    }

    protected int emptySeatRes(int index, boolean closed) {
        return closed ? R.drawable.h2_seat_closed : R.drawable.h2_seat_empty;
    }

    /** Fills the parts a room type adds (values, count downs, love actions). */
    protected void bindExtra(SeatHolder holder, int index, MemberInfo member) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeatHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room_seat, parent, false);
            holder = new SeatHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SeatHolder) convertView.getTag();
        }
        int index = seatIndex(position);
        MemberInfo member = getItem(index);
        boolean closed = isSeatClosed(index);
        if (member == null) {
            ImageView avatar = (ImageView) holder.ivSeat.getChildAt(0);
            Glide.clear(avatar);
            avatar.setImageResource(emptySeatRes(index, closed));
            holder.ivSeat.setFrame(0);
            holder.tvName.setText(seatLabel(index));
            holder.ivJingyin.setVisibility(closed ? View.VISIBLE : View.GONE);
        } else {
            holder.ivSeat.setAvatar(member.avatar);
            holder.ivSeat.setFrame(member.zuowei);
            holder.tvName.setText(member.nickname);
            holder.ivJingyin.setVisibility(closed || mutedUids.contains(member.uid) ? View.VISIBLE : View.GONE);
        }
        holder.tvValue.setVisibility(View.GONE);
        holder.tvCountdown.setVisibility(View.GONE);
        holder.tvTag.setVisibility(View.GONE);
        holder.tvAction.setVisibility(View.GONE);
        holder.tvAction.setOnClickListener(null);
        bindExtra(holder, index, member);
        return convertView;
    }

    /** Views of one seat cell. */
    public static class SeatHolder {
        public final RippleView rippleView;
        public final AvatarFrameView ivSeat;
        public final ImageView ivShouhu;
        public final ImageView ivJingyin;
        public final TextView tvCountdown;
        public final TextView tvName;
        public final TextView tvValue;
        public final TextView tvTag;
        public final TextView tvAction;

        SeatHolder(View view) {
            rippleView = view.findViewById(R.id.ripple_view);
            ivSeat = view.findViewById(R.id.iv_seat);
            ivShouhu = view.findViewById(R.id.iv_shouhu);
            ivJingyin = view.findViewById(R.id.iv_jingyin);
            tvCountdown = view.findViewById(R.id.tv_countdown);
            tvName = view.findViewById(R.id.tv_seat_name);
            tvValue = view.findViewById(R.id.tv_seat_value);
            tvTag = view.findViewById(R.id.tv_seat_tag);
            tvAction = view.findViewById(R.id.tv_seat_action);
        }
    }
}

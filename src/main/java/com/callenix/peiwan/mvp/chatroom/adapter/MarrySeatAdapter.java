/*
 * Shows one side of a love/fight room: a 4-cell seat grid over all 8 room seats, with base seat
 * drawing and per-round extras on top. The base getView hides the value, tag and action views and
 * clears the action listener before bindExtra runs, so bindExtra only turns on what the current
 * showType needs. The room's choose, cancel and publish taps go to a ChooseLoveListener set by the
 * caller.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.content.Context;
import android.view.View;

import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.UserScoreBean;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One side of a love/fight room: type 1 shows seats 1-4 and type 2 seats 5-8, while items stay addressed
 * by the room-wide index 0-7. By SHOW_TYPE the seats also show scores (0, 5), who has chosen (1), the
 * heart buttons of a seated chooser (2), published choices (3) and the host's publish buttons (4).
 */
public class MarrySeatAdapter extends BaseSeatAdapter {

    /**
     * 2 selects seats 5-8. Any other value shows seats 1-4.
     */
    private int type;
    /**
     * -1 until setSHOW_TYPE is called. bindExtra adds nothing while it stays negative.
     */
    private int showType = -1;
    /**
     * This choice is held per adapter instance, so a choice made on one side's adapter does not
     * affect another instance.
     */
    private int lovePosition = -1;
    private Map<String, Integer> selectMap = new HashMap<>();
    private Map<String, String> publicMap = new HashMap<>();
    private Map<String, UserScoreBean> valueMap = new HashMap<>();
    private ChooseLoveListener chooseLoveListener;

    public MarrySeatAdapter(Context context, int type) {
        // All 8 seats are stored even though only 4 are drawn. That keeps seat indexes room-wide
        // and lets nicknameOf find members on the other side.
        super(context, 8);
        this.type = type;
    }

    public void notifyPwMic(Map<String, MemberInfo> mics) {
        // With offset 0, key "5" lands on index 4, which a type 2 adapter shows in its first cell.
        notifyPwMic(mics, 0);
    }

    public void setSHOW_TYPE(int showType) {
        this.showType = showType;
        notifyDataSetChanged();
    }

    /** Room-wide index of the seat the user has chosen, -1 for none. */
    public void setLovePosition(int lovePosition) {
        this.lovePosition = lovePosition;
        notifyDataSetChanged();
    }

    /** uid -> choice state (non-zero once the member has chosen). */
    public void setSelectMap(Map<String, Integer> selectMap) {
        // The caller's map is kept by reference, so changes made to it later appear on the next
        // redraw. A null map becomes an empty one.
        this.selectMap = selectMap == null ? new HashMap<String, Integer>() : selectMap;
        notifyDataSetChanged();
    }

    /** uid -> uid of the member they chose, once published. */
    public void setPublicMap(Map<String, String> publicMap) {
        this.publicMap = publicMap == null ? new HashMap<String, String>() : publicMap;
        notifyDataSetChanged();
    }

    /** uid -> score of the round. */
    public void setValue(Map<String, UserScoreBean> valueMap) {
        this.valueMap = valueMap == null ? new HashMap<String, UserScoreBean>() : valueMap;
        notifyDataSetChanged();
    }

    public void setChooseLoveListener(ChooseLoveListener chooseLoveListener) {
        this.chooseLoveListener = chooseLoveListener;
    }

    @Override
    public int getCount() {
        // A fixed 4 cells, overriding the base count of 8.
        return 4;
    }

    @Override
    protected int seatIndex(int position) {
        // A type 2 side shifts by 4, so grid position 0 shows seat index 4 (seat 5).
        return type == 2 ? position + 4 : position;
    }

    @Override
    protected String seatLabel(int index) {
        return (index + 1) + "号";
    }

    @Override
    protected void bindExtra(SeatHolder holder, final int index, final MemberInfo member) {
        // Empty seats and a negative showType get only the base drawing.
        if (member == null || showType < 0) {
            return;
        }
        // A score is shown whenever the member has one, whatever the non-negative showType.
        // Otherwise tvValue stays hidden from the base reset.
        UserScoreBean score = valueMap.get(member.uid);
        if (score != null) {
            holder.tvValue.setVisibility(View.VISIBLE);
            holder.tvValue.setText(String.valueOf(score.score));
        }
        // Compares the seated member with the logged-in uid, so a user never gets heart buttons on
        // their own seat.
        boolean self = member.uid.equals(LoginUtils.getUid());
        switch (showType) {
            case 1:
                Integer state = selectMap.get(member.uid);
                // The Integer is unboxed for the comparison. Any non-zero state marks the member
                // 已选择, and a missing entry or 0 shows nothing.
                if (state != null && state != 0) {
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText("已选择");
                }
                break;
            case 2:
                if (self) {
                    break;
                }
                // If the user already chose this seat, it shows 取消. If no seat is chosen yet, it
                // shows 心动. A user who chose another seat gets no button here.
                if (lovePosition == index) {
                    holder.tvAction.setVisibility(View.VISIBLE);
                    holder.tvAction.setText("取消");
                    holder.tvAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resets the choice before notifying, and the redraw brings back 心动 on
                            // every other seat in this adapter.
                            setLovePosition(-1);
                            if (chooseLoveListener != null) {
                                chooseLoveListener.onLoveCancel(member);
                            }
                        }
                    });
                } else if (lovePosition < 0) {
                    holder.tvAction.setVisibility(View.VISIBLE);
                    holder.tvAction.setText("心动");
                    holder.tvAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting the choice redraws the grid: this seat switches to 取消 and
                            // the other seats lose their buttons.
                            setLovePosition(index);
                            if (chooseLoveListener != null) {
                                chooseLoveListener.onLoveChoose(index, member);
                            }
                        }
                    });
                }
                break;
            case 3:
            case 4:
                // The chosen uid's nickname is looked up among all 8 seats. For example, a choice
                // of the member on seat 6 reads 心动：followed by that member's nickname.
                String chosen = publicMap.get(member.uid);
                if (chosen != null) {
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText("心动：" + nicknameOf(chosen));
                } else if (showType == 4) {
                    // Only showType 4 offers 公布, and only for members whose choice is not yet
                    // published.
                    holder.tvAction.setVisibility(View.VISIBLE);
                    holder.tvAction.setText("公布");
                    holder.tvAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (chooseLoveListener != null) {
                                chooseLoveListener.onPublic(member);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the nickname of the first seated member with this uid.
     */
    private String nicknameOf(String uid) {
        for (MemberInfo seat : seats) {
            if (seat != null && uid.equals(seat.uid)) {
                return seat.nickname;
            }
        }
        // A uid that no seat holds reads 无.
        return "无";
    }

    /** Choices made on this side's seats. */
    public interface ChooseLoveListener {
        /**
         * position is the room-wide seat index 0-7 of the chosen member.
         */
        void onLoveChoose(int position, MemberInfo memberInfo);

        void onLoveCancel(MemberInfo memberInfo);

        void onPublic(MemberInfo memberInfo);
    }
}

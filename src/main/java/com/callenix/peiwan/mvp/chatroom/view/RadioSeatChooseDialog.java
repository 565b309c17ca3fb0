/*
 * Splits the chosen seat into the same two listener calls as the other pickers. It also adds a
 * suffix to the title naming the highest guard level found in the guard check entries.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.content.Context;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.GuardCheckBean;

import java.util.List;

/**
 * Seat picker of a radio room for a guard the host puts on a mic seat; beans are the guard check entries (v2/guard_check).
 */
public class RadioSeatChooseDialog extends BaseSeatChooseDialog {

    private OnSeatClickListener listener;

    /**
     * May be null; guardName then finds no level and no suffix is added.
     */
    private final List<GuardCheckBean> beans;

    public RadioSeatChooseDialog(Context context, RoomBean bean, MemberInfo memberInfo, List<GuardCheckBean> beans) {
        super(context, bean, memberInfo);
        this.beans = beans;
        // The title view is looked up after the base constructor has run. It is changed only when
        // a known guard level was found.
        String guard = guardName();
        if (!guard.isEmpty()) {
            TextView title = findViewById(R.id.tv_choose_title);
            title.append("（" + guard + "）");
        }
    }

    private String guardName() {
        String best = "";
        if (beans != null) {
            for (GuardCheckBean b : beans) {
                // Ids are compared as strings, starting from "", so any non-null id beats the
                // empty start. For example, ids "1", "3" and "2" leave "3", giving 黄金守护.
                if (b.getGuard_id() != null && b.getGuard_id().compareTo(best) > 0) {
                    best = b.getGuard_id();
                }
            }
        }
        // Any best id other than "1", "2" or "3", including none at all, gives an empty name, and
        // the constructor then appends nothing.
        switch (best) {
            case "3":
                return "黄金守护";
            case "2":
                return "白银守护";
            case "1":
                return "青铜守护";
            default:
                return "";
        }
    }

    public void setOnSeatClickListener(OnSeatClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSeatChosen(int seat, boolean hasMan) {
        // Choices are ignored until a listener is set.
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

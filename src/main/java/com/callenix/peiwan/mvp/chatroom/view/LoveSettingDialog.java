/*
 * Builds a full-width bottom sheet whose four text views map one to one onto step indexes 0 to 3.
 * The index of the tapped view is the step sent in the request, so the order of the view ids is
 * the order of the steps. The constructor paints the room's current step once. Later step changes
 * appear only when the owner calls setStep again, because nothing here listens to the socket.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.BaseRequestBean;

/**
 * Host dialog of a love room: moves the round to step 1 (talk), 2 (choose), 3 (publish) or ends it (0)
 * by sending "show_love"; the current step is highlighted and cannot be sent again.
 */
public class LoveSettingDialog extends Dialog implements View.OnClickListener {

    private final RoomBean bean;
    /**
     * The array index is the step value: index i is both the view highlighted for step i and the
     * step sent when that view is tapped.
     */
    private final TextView[] stepViews = new TextView[4];

    public LoveSettingDialog(Context context, RoomBean bean) {
        super(context, R.style.custom_dialog_type);
        this.bean = bean;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_love_setting, null);
        stepViews[0] = view.findViewById(R.id.tv_love_step0);
        stepViews[1] = view.findViewById(R.id.tv_love_step1);
        stepViews[2] = view.findViewById(R.id.tv_love_step2);
        stepViews[3] = view.findViewById(R.id.tv_love_step3);
        for (TextView stepView : stepViews) {
            stepView.setOnClickListener(this);
        }
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        // A room with no showLove data is treated as step 0, so the "end" view starts highlighted
        // and disabled.
        setStep(bean.showLove == null ? 0 : bean.showLove.step);
    }

    /** Highlights the step the room is in. */
    public void setStep(int step) {
        for (int i = 0; i < stepViews.length; i++) {
            // A step outside 0 to 3 matches no index, so every view stays enabled in the light
            // style and none is highlighted.
            boolean current = i == step;
            // Disabling the current view keeps it from firing onClick, which is why the room's
            // current step cannot be sent again.
            stepViews[i].setEnabled(!current);
            stepViews[i].setTextColor(current ? Color.WHITE : Color.parseColor("#FF7E63E2"));
            stepViews[i].setBackgroundColor(current ? Color.parseColor("#FF7E63E2") : Color.parseColor("#F3F0FC"));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < stepViews.length; i++) {
            // Views are matched by identity against the four stored views. A click from any other
            // view finds no match and sends nothing.
            if (stepViews[i] == v) {
                // Nothing changes locally after the send; the highlight moves only when setStep is
                // called with the new step.
                WebSocketManage.getInstance(getContext()).send(new BaseSocketRequest("show_love", new LoveStepBean(bean.room_id, i)));
                return;
            }
        }
    }

    /** Request data of "show_love": the step the host moves the round to. */
    static class LoveStepBean extends BaseRequestBean {
        public String room_id;
        public int step;

        LoveStepBean(String room_id, int step) {
            this.room_id = room_id;
            this.step = step;
        }
    }
}

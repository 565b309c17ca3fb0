/*
 * Bottom-sheet dialog for controlling a team battle, with start, delay and end rows plus a close
 * icon. The constructor inflates the layout, applies the starting status, then sizes the window to
 * the display's full width and 210 dp high at the bottom. Each row click calls the matching
 * listener method, updates the rows and dismisses, so the listener must be set through setListener
 * before any row is clicked.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;

public class FightSettingDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Status given at construction: 0 enables only start, and 1 enables delay and end.
     */
    private int status;

    private ControlCoreClickListener listener;

    private ImageView closeIv;
    private RelativeLayout startLl;
    private RelativeLayout delayedLl;
    private RelativeLayout endLl;
    private TextView tvTip;

    public FightSettingDialog(Context context, int status) {
        super(context, R.style.custom_dialog_type);
        this.mContext = context;
        this.status = status;

        // init must run before selectStatus, because selectStatus uses the views init looks up.
        init();

        selectStatus(status);

        Window window = getWindow();
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Display.getWidth gives the default display's width in pixels, so the sheet spans the
        // screen.
        attributes.width = defaultDisplay.getWidth();
        attributes.height = SizeUtils.dp2px(210);
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_anim);
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_controlcore, null);
        tvTip = view.findViewById(R.id.tv_tip);
        closeIv = view.findViewById(R.id.control_close_iv);
        startLl = view.findViewById(R.id.control_start_ll);
        delayedLl = view.findViewById(R.id.control_delayed_ll);
        endLl = view.findViewById(R.id.control_end_ll);

        closeIv.setOnClickListener(this);
        startLl.setOnClickListener(this);
        delayedLl.setOnClickListener(this);
        endLl.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.control_close_iv:
                dismiss();
                break;
            case R.id.control_start_ll:
                // The listener runs before the rows change and the dialog closes.
                listener.onStartClick();
                selectStatus(1);
                dismiss();
                break;
            case R.id.control_delayed_ll:
                listener.onDelayedClick();
                // Statuses 2 and 3 match no case in selectStatus, so for delay and end only the
                // dismissal takes effect.
                selectStatus(2);
                dismiss();
                break;
            case R.id.control_end_ll:
                listener.onEndClick();
                selectStatus(3);
                dismiss();
                break;
        }
    }

    private void selectStatus(int status) {
        switch (status) {
            // Status 0: only start is clickable and gets the common background, while delay and
            // end get the select background.
            case 0:
                tvTip.setText("(点击开始进行本次团战)");

                startLl.setBackgroundResource(R.drawable.dialog_control_common);
                delayedLl.setBackgroundResource(R.drawable.dialog_control_select);
                endLl.setBackgroundResource(R.drawable.dialog_control_select);

                startLl.setClickable(true);
                delayedLl.setClickable(false);
                endLl.setClickable(false);
                break;
            // Status 1: start is disabled and delay and end become clickable; the tip says a delay
            // adds five minutes.
            case 1:
                tvTip.setText("(点击延迟本次团战增加5分钟)");

                startLl.setBackgroundResource(R.drawable.dialog_control_select);
                delayedLl.setBackgroundResource(R.drawable.dialog_control_common);
                endLl.setBackgroundResource(R.drawable.dialog_control_common);

                startLl.setClickable(false);
                delayedLl.setClickable(true);
                endLl.setClickable(true);
                break;
        }
    }

    /**
     * Callbacks for the three rows; each one runs before the dialog updates its rows and closes.
     */
    public interface ControlCoreClickListener {
        void onStartClick();

        void onDelayedClick();

        void onEndClick();
    }

    public void setListener(ControlCoreClickListener listener) {
        this.listener = listener;
    }
}

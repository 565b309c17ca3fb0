/*
 * A centered dialog, four fifths of the display wide, shows the holder of the room's top-spender
 * seat from a RichUpBean: avatar, nickname, spend-threshold text and a countdown to the seat's end
 * time. Tapping the avatar opens PWHomeActivity with the holder's uid passed as "id". init starts
 * the countdown subscription through setTimer, and dismiss disposes of it.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.RichUpBean;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.util.RxCountDown;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RichSeatDialog extends Dialog {
    private Context mContext;
    private RichUpBean bean;
    private ImageView ivAvatar;
    private TextView tvNickName;
    private TextView tvTimer;
    private TextView tvNow;
    private TextView text_view1;
    private Disposable disposable;

    public RichSeatDialog(Context context, RichUpBean richUpBean) {
        super(context, R.style.custom_dialog_type);
        mContext = context;
        bean = richUpBean;
        init();

        Window window = this.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080-pixel-wide display gives a dialog 864 pixels wide.
        lp.width = d.getWidth() * 4 / 5;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }


    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_shenhao, null);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tvNow = (TextView) view.findViewById(R.id.tv_now);
        tvTimer = (TextView) view.findViewById(R.id.tv_timer);
        text_view1 = view.findViewById(R.id.text_view1);
        tvNickName = (TextView) view.findViewById(R.id.tv_nick);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) return;
                Intent intent = new Intent(mContext, PWHomeActivity.class);
                intent.putExtra("id", bean.getUid());
                mContext.startActivity(intent);
            }
        });
        tvNickName.setText(bean == null ? "" : bean.getNickname());
        // Without a bean the avatar is cleared and the timer and tv_now are hidden, while the
        // threshold text keeps its layout default.
        if (bean == null) {
            ivAvatar.setImageResource(0);
            tvTimer.setVisibility(View.GONE);
            tvNow.setVisibility(View.GONE);
        } else {
            String s = "1.本房间送礼单次满" + bean.getDeity() + "钻石 且消费最高者 可享用神豪座位";
            text_view1.setText(s);
            setTimer();

            DFImage.getInstance().displayCircleImg(ivAvatar, bean.getAvatar());
        }
        setContentView(view);
    }

    /**
     * Rewrites the threshold sentence after construction with a new diamond amount.
     */
    public void setMaxDiamond(String max) {
        String s = "1.本房间送礼单次满" + max + "钻石 且消费最高者 可享用神豪座位";
        text_view1.setText(s);
    }

    @Override
    public void dismiss() {
        // Stops the countdown so its callbacks no longer write to tvTimer once the dialog has
        // closed.
        if (disposable != null &&!disposable.isDisposed()) {
            disposable.dispose();
        }
        super.dismiss();
    }

    private void setTimer() {
        // end_time is compared in whole seconds since the epoch; if it has already passed, nothing
        // is scheduled and tvTimer keeps its layout text.
        int dqShij = (int) (System.currentTimeMillis() / 1000);
        int lastShij = bean.getEnd_time() - dqShij;
        if (lastShij > 0) {
            disposable = RxCountDown.countdown(bean.getEnd_time() - dqShij)
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            tvTimer.setText(formatLongToTimeStr(Long.valueOf(integer)));
                        }
                    });
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds without zero padding, so 3725 gives
     * 1:2:5 and 59 gives 0:0:59.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return (hour + ":" + minute + ":" + second);
    }
}

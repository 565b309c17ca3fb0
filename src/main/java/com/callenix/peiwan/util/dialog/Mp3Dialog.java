/*
 * Press-and-hold voice recorder dialog, shown at once by its constructor. Pressing the recorder
 * image creates a time-named mp3 file, starts an MP3Recorder and a one-second Handler tick that
 * updates the time label. Releasing before five counted seconds discards the take; otherwise the
 * dialog is dismissed. The tick also dismisses at two minutes. On dismissal the recorder stops,
 * the listener receives the file, or null if discarded or failed, and the tick is removed.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;
import com.callenix.baselibrary.util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class Mp3Dialog implements View.OnTouchListener {
    private Context context;
    private Dialog mDialog;
    private MP3Recorder mRecorder;
    /**
     * Null whenever there is no usable recording: before any press, after a failed start, or after
     * a too-short take.
     */
    private File mp3File;
    /**
     * Must be set through setOnFinish before the dialog is dismissed, because onDismiss calls it
     * without a null check.
     */
    private OnRecordFinishListener listener;
    private ImageView iv_recorder;
    private TextView tv_time;
    private Handler mHandler;
    /**
     * Milliseconds counted in whole one-second ticks, not measured recording time.
     */
    private long timer = 0;
    private String timeStr = "";

    public interface OnRecordFinishListener {
        void onFinish(File mp3);
    }


    public Mp3Dialog(Context context) {
        this.context = context;
        mHandler = new Handler();
        timer = 0;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_settled_mp3recorder, null);
        tv_time = view.findViewById(R.id.tv_time);
        iv_recorder = view.findViewById(R.id.iv_recorder);
        iv_recorder.setOnTouchListener(this);
        mDialog = new Dialog(context, R.style.custom_dialog_type);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        // Attached right after show on the same thread, so no dismissal can slip in before it.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mRecorder != null) {
                    mRecorder.stop();
                }
                listener.onFinish(mp3File);
                mHandler.removeCallbacks(TimerRunnable);
            }
        });
    }

    public void setOnFinish(OnRecordFinishListener listener) {
        this.listener = listener;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each press gets a new file under Constants.SD_PATH, named by the current
                // milliseconds.
                mp3File = new File(Constants.SD_PATH + "/daofengdj", System.currentTimeMillis() + ".mp3");
                mRecorder = new MP3Recorder(mp3File);
                // Shrinks the button to 80% around its centre over 300 ms, then it snaps back.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                iv_recorder.startAnimation(scaleAnimation);
                try {
                    mRecorder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed start clears the file and skips the timer, so release takes the
                    // too-short path.
                    mp3File = null;
                    break;
                }
                countTimer();
                break;
            case MotionEvent.ACTION_UP:
                // Only completed ticks count: holding 5.9 s leaves timer at 5000 and is kept,
                // while 4.9 s leaves 4000 and is rejected.
                if (timer < 5000) {
                    ToastUtils.show("录音时间过短");
                    timer = 0;
                    tv_time.setText("00:00");
                    mHandler.removeCallbacks(TimerRunnable);
                    // Cleared so a later dismissal reports no file for this take.
                    mp3File = null;
                } else {
                    mDialog.dismiss();
                }
                mRecorder.stop();
                break;
        }
        return true;
    }


    /**
     * Turns milliseconds into mm:ss for up to two minutes, e.g. 75000 gives 75 s, which is
     * "01:15", and 9000 gives "00:09".
     */
    private String timeFormat(long time) {
        int i = (int) (time / 1000);
        String timeStr = i + "";
        if (i < 10) {
            timeStr = "00:" + "0" + i;
        } else if (i < 60 && i > 9) {
            timeStr = "00:" + i;
        } else if (i > 59 && i < 120) {
            timeStr = "01:" + (i - 60 < 10 ? "0" : "") + (i - 60);
        } else if (i >= 120) {
            // The cap stops growth at 120000, so this branch only prints "02:00".
            timeStr = "02:" + (i - 120 < 10 ? "0" : "") + (i - 120);
        }
        return timeStr;
    }

    private void countTimer() {
        // Each run reschedules itself, so one call starts a tick every second until removed.
        mHandler.postDelayed(TimerRunnable, 1000);
    }

    /**
     * Field initializers run before the constructor body, so this is already set when onDismiss
     * refers to it.
     */
    private Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked before adding, so the label shows 02:00 for one more tick before the dialog
            // closes.
            if (timer >= 120000) {
                mDialog.dismiss();
                return;
            }
            timer = timer + 1000;
            timeStr = timeFormat(timer);
            tv_time.setText(timeStr);
            countTimer();
        }
    };


}

package com.callenix.peiwan.socket;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The dialog of a voice recording: a bar with the microphone level, 1 (quiet) to 6 (loud), fed
 * by {@link GCloudManage} while it records.
 */
public class DialogManager {

    private static final int MAX_LEVEL = 6;

    private final Dialog dialog;
    private final ProgressBar levelBar;

    public DialogManager(Context context) {
        dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        levelBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        levelBar.setMax(MAX_LEVEL);
        content.addView(levelBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView hint = new TextView(context);
        hint.setText("手指上滑，取消发送");
        hint.setGravity(Gravity.CENTER);
        content.addView(hint);
        dialog.setContentView(content);
    }

    /**
     * Shows the microphone level, 1 to 6; values outside are clamped.
     */
    public void updateVoiceLevel(int level) {
        levelBar.setProgress(Math.max(1, Math.min(MAX_LEVEL, level)));
    }
}

package com.callenix.baselibrary.witget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading box of a screen: a spinner over a short text on a dark rounded card. Its views are
 * built when it is first shown, in {@link #initDialog()}, which subclasses extend to change the
 * window.
 */
public class LoadingProgressBar extends Dialog {

    private static final String DEFAULT_MESSAGE = "加载中...";

    private String message = DEFAULT_MESSAGE;
    private TextView messageView;

    public LoadingProgressBar(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    /**
     * Builds the views and sets up the window: transparent, lightly dimmed, not closed by a touch
     * outside (the back key still closes it).
     */
    protected void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        int padding = dp(20);
        card.setPadding(padding, padding, padding, padding);
        card.setMinimumWidth(dp(100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(8));
        card.setBackground(background);

        card.addView(new ProgressBar(getContext()), new LinearLayout.LayoutParams(dp(36), dp(36)));

        messageView = new TextView(getContext());
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(10);
        card.addView(messageView, textParams);
        applyMessage();

        setContentView(card);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
    }

    /**
     * Shows the box with the default text.
     */
    public void loadingShow() {
        loadingShow(DEFAULT_MESSAGE);
    }

    /**
     * Shows the box with the text; an empty text shows the spinner alone. Does nothing once the
     * screen is closing, since a window can no longer be added then.
     */
    public void loadingShow(String msg) {
        message = msg;
        applyMessage();
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    public void loadingHide() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void applyMessage() {
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}

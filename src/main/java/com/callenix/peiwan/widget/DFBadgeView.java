package com.callenix.peiwan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * A red round badge with a count; hidden at 0, "99+" above 99.
 */
public class DFBadgeView extends AppCompatTextView {

    public DFBadgeView(Context context) {
        this(context, null);
    }

    public DFBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setIncludeFontPadding(false);
        int size = dp(16);
        setMinWidth(size);
        setMinHeight(size);
        setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        background.setCornerRadius(size / 2f);
        setBackground(background);
        setBadgeNumber(0);
    }

    public void setBadgeNumber(int number) {
        if (number <= 0) {
            setText("");
            setVisibility(GONE);
            return;
        }
        setText(number > 99 ? "99+" : String.valueOf(number));
        setVisibility(VISIBLE);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}

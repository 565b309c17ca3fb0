package com.callenix.peiwan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small menu that drops down under its anchor with one row per button; tapping a row closes
 * the menu and tells the listener which one it was.
 */
public class DrawerPopWindow {

    private final Context context;
    private final View anchor;
    private String[] buttons = new String[0];
    private DrawerListener listener;

    public DrawerPopWindow(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public void setButton(String... buttons) {
        this.buttons = buttons;
    }

    public void setListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        background.setStroke(1, Color.parseColor("#E5E5E5"));
        menu.setBackground(background);
        menu.setPadding(0, dp(4), 0, dp(4));

        final PopupWindow popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            final String item = buttons[i];
            TextView row = new TextView(context);
            row.setText(item);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(Color.parseColor("#333333"));
            row.setMinWidth(dp(96));
            row.setPadding(dp(16), dp(10), dp(16), dp(10));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.onOtherButtonClick(index, item);
                    }
                }
            });
            menu.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        menu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // right edge of the menu under the right edge of the anchor
        int xOffset = anchor.getWidth() - menu.getMeasuredWidth();
        popupWindow.showAsDropDown(anchor, xOffset, 0);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    public interface DrawerListener {
        void onOtherButtonClick(int index, String item);
    }
}

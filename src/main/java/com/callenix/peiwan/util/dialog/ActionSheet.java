/*
 * The Builder only stores settings; show builds the whole view tree in code each time it is called
 * and returns the shown Dialog. The root is a vertical LinearLayout holding the optional top view,
 * one rounded white block with the other buttons split by 1 px dividers, and a separate rounded
 * cancel button 10 dp below it. The window is made transparent, full width and pinned to the
 * bottom, so only these rounded blocks are visible.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An iOS-style action sheet: a list of buttons at the bottom of the screen and a cancel button
 * below them, optionally with a view above. Tapping a button closes the sheet and tells the
 * listener its index (0 for the first).
 */
public class ActionSheet {

    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int DIVIDER_COLOR = Color.parseColor("#E5E5E5");

    private ActionSheet() {
    }

    public static Builder createBuilder(Activity activity) {
        return new Builder(activity);
    }

    public interface ActionSheetListener {
        void onOtherButtonClick(int index);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Default cancel label, the Chinese word for Cancel.
         */
        private String cancelButtonTitle = "取消";
        /**
         * Empty by default, in which case the sheet shows only the cancel button.
         */
        private String[] otherButtonTitles = new String[0];
        /**
         * False unless set, so a touch outside leaves the sheet open.
         */
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;
        private View topView;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelButtonTitle(String title) {
            this.cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            // A null array becomes empty so show can read its length.
            this.otherButtonTitles = titles == null ? new String[0] : titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A view shown above the buttons.
         */
        public Builder setTopExpend(View view) {
            this.topView = view;
            return this;
        }

        public Dialog show() {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            // 10 dp serves as the side and bottom padding and as the gap above the cancel button.
            int margin = dp(10);
            root.setPadding(margin, 0, margin, margin);

            if (topView != null) {
                // A view can have only one parent, and addView throws if it still has one, so the
                // top view is first taken out of any earlier sheet or layout.
                if (topView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) topView.getParent()).removeView(topView);
                }
                root.addView(topView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.VERTICAL);
            buttons.setBackground(rounded());
            for (int i = 0; i < otherButtonTitles.length; i++) {
                // Dividers go only between buttons: three titles give two dividers.
                if (i > 0) {
                    View divider = new View(activity);
                    divider.setBackgroundColor(DIVIDER_COLOR);
                    buttons.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                final int index = i;
                TextView button = button(otherButtonTitles[i]);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet closes before the listener hears the index, and nothing is
                        // reported if no listener is set.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onOtherButtonClick(index);
                        }
                    }
                });
                buttons.addView(button);
            }
            // With no titles the empty rounded block is left out entirely.
            if (otherButtonTitles.length > 0) {
                root.addView(buttons, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            TextView cancel = button(cancelButtonTitle);
            cancel.setBackground(rounded());
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the sheet; the listener is not told.
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cancelParams.topMargin = margin;
            root.addView(cancel, cancelParams);

            dialog.setContentView(root);
            // Only touches outside follow this flag; the Back key still cancels, as Dialog is
            // cancelable by default.
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                // Without a transparent background the default dialog frame would show around the
                // rounded corners and padding.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                // Full width, with the height wrapped to the content.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
            return dialog;
        }

        private TextView button(String title) {
            TextView button = new TextView(activity);
            button.setText(title);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(TEXT_COLOR);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Each row is at least 48 dp tall whatever the text size.
            button.setMinHeight(dp(48));
            button.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return button;
        }

        /**
         * Returns a fresh drawable per call, so the button block and the cancel button each get
         * their own.
         */
        private GradientDrawable rounded() {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(10));
            return background;
        }

        /**
         * Converts dp to pixels and truncates: at a density of 2.75, dp(10) is 27.5 and becomes
         * 27.
         */
        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    activity.getResources().getDisplayMetrics());
        }
    }
}

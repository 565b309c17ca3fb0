package com.callenix.peiwan.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard, and tells a listener when it opens or closes in an activity
 * (seen from how much of the window the keyboard covers).
 */
public class QMUIKeyboardHelper {

    /** How long showKeyboard(view, true) waits for the window to settle. */
    public static final int SHOW_KEYBOARD_DELAY_TIME = 200;
    /** Covered height (dp) from which the keyboard counts as open. */
    private static final int KEYBOARD_VISIBLE_THRESHOLD_DP = 100;

    private QMUIKeyboardHelper() {
    }

    /**
     * Focuses the field and opens the keyboard, after {@link #SHOW_KEYBOARD_DELAY_TIME} ms if
     * delay is true.
     */
    public static void showKeyboard(EditText editText, boolean delay) {
        showKeyboard(editText, delay ? SHOW_KEYBOARD_DELAY_TIME : 0);
    }

    /**
     * Focuses the field and opens the keyboard after delayMillis.
     */
    public static void showKeyboard(final EditText editText, int delayMillis) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        };
        if (delayMillis > 0) {
            editText.postDelayed(show, delayMillis);
        } else {
            show.run();
        }
    }

    /**
     * Closes the keyboard opened for this view's window.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Calls the listener whenever the keyboard opens or closes in the activity; the listener stops
     * being called once it returns true.
     */
    public static void setVisibilityEventListener(final Activity activity,
                                                  final KeyboardVisibilityEventListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0
                ? ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                : activity.findViewById(android.R.id.content);
        final int threshold = (int) (KEYBOARD_VISIBLE_THRESHOLD_DP
                * activity.getResources().getDisplayMetrics().density);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect frame = new Rect();
            private boolean wasVisible;

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(frame);
                int covered = root.getRootView().getHeight() - frame.bottom;
                boolean visible = covered > threshold;
                if (visible == wasVisible) {
                    return;
                }
                wasVisible = visible;
                if (listener.onVisibilityChanged(visible, visible ? covered : 0)) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public interface KeyboardVisibilityEventListener {
        /**
         * @return true to stop listening
         */
        boolean onVisibilityChanged(boolean isOpen, int heightDiff);
    }
}

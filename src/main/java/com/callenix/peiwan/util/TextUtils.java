package com.callenix.peiwan.util;

import android.widget.TextView;

import java.text.DecimalFormat;

public class TextUtils {

    /**
     * Shows a heat or contribution value: up to 10000 as it is, above in units of ten thousand
     * with one decimal and "w" (123456 shows "12.3w"). Text that is no number shows as it is.
     */
    public static void setTextHotValues(TextView textView, String value) {
        if (value == null) {
            textView.setText("");
            return;
        }
        try {
            long number = Long.parseLong(value.trim());
            if (number <= 10000) {
                textView.setText(String.valueOf(number));
            } else {
                textView.setText(new DecimalFormat("#.0").format(number / 10000d) + "w");
            }
        } catch (NumberFormatException e) {
            textView.setText(value);
        }
    }
}

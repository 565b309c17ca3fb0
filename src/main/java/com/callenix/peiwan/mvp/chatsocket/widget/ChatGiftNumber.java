/*
 * A TextView styled once in its constructor, with yellow bold italic text and an orange glow, that
 * shows a gift count as "x" followed by the number.
 */
package com.callenix.peiwan.mvp.chatsocket.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** The "x N" count beside a chat gift banner. */
public class ChatGiftNumber extends TextView {

    public ChatGiftNumber(Context context) {
        this(context, null);
    }

    public ChatGiftNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.parseColor("#FFDE00"));
        // With no unit given, setTextSize takes scaled pixels.
        setTextSize(24);
        setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        setShadowLayer(3, 0, 0, Color.parseColor("#FF6A00"));
    }

    public void setNumber(String number) {
        // A null number shows just "x".
        setText("x" + (number == null ? "" : number));
    }
}

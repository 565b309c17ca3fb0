package com.callenix.peiwan.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

/**
 * Colours a nickname with the user's name colour (font_color of the user beans): codes 1 to 6 are
 * the gradient colours of the name-colour privilege, drawn left to right over the text; a larger
 * value is an RGB colour itself; 0 leaves the text in its own colour.
 */
public class FountColorSettingUtil {

    private static final int[][] GRADIENTS = {
            {0xFFFF5E62, 0xFFFF9966},
            {0xFFFF6FD8, 0xFF3813C2},
            {0xFF43E97B, 0xFF38F9D7},
            {0xFF4FACFE, 0xFF00F2FE},
            {0xFFF6D365, 0xFFFDA085},
            {0xFFA18CD1, 0xFFFBC2EB},
    };

    private FountColorSettingUtil() {
    }

    public static void setFountColor(Context context, TextView textView, int fontColor) {
        textView.getPaint().setShader(null);
        if (fontColor > 0 && fontColor <= GRADIENTS.length) {
            int[] colors = GRADIENTS[fontColor - 1];
            float width = textView.getPaint().measureText(String.valueOf(textView.getText()));
            textView.setTextColor(colors[0]);
            textView.getPaint().setShader(new LinearGradient(0, 0, Math.max(width, 1f), 0,
                    colors, null, Shader.TileMode.CLAMP));
        } else if (fontColor > GRADIENTS.length) {
            textView.setTextColor(Color.rgb(Color.red(fontColor), Color.green(fontColor), Color.blue(fontColor)));
        }
        textView.invalidate();
    }
}

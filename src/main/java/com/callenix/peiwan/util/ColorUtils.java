package com.callenix.peiwan.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * 描述 : 颜色处理
 */
public class ColorUtils {
    public static float dpToPixel (float dp){
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return dp*displayMetrics.density;
    }

    /**
     * Green to yellow to red. Below max/3, red rises while green stays 255. Up to 2*max/3, green
     * falls while red stays 255. Above that it is pure red. With max=300, NUM_SPEED is 510/200 =
     * 2.55, so val=50 gives rgb(127,255,0).
     */
    public static int setColor (float val, int max) {
        float red,green;
        float NUM_GAP_SPEED = 2 * max/3;
        float NUM_SPEED = 255 * 2 / (2 * max / 3f);
        if (val < max * 1 / 3){
            red = (int) (NUM_SPEED * val);
            green = 255;
        } else if (val >= max * 1 / 3 && val < NUM_GAP_SPEED )
        {
            red = 255;
            green = 255 - (int) (NUM_SPEED * (val - (max * 1 / 3)));
        }else
        {
            red=255;
            green=0;
        }

        return Color.rgb((int) red, (int) green,0);
    }
}

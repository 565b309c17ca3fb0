// Stand-in for the shizhefei Indicator library (com.shizhefei.view), written from this app's calls.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The mark an indicator draws on (or behind) its selected tab.
 */
public interface ScrollBar {

    enum Gravity {
        /** A bar along the bottom edge of the tab. */
        BOTTOM,
        /** Centered on the tab and drawn behind the tab views. */
        CENTENT_BACKGROUND
    }

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    Gravity getGravity();

    /**
     * Draws the bar into bounds, which the indicator has placed from getWidth/getHeight/getGravity.
     */
    void draw(Canvas canvas, Rect bounds);
}

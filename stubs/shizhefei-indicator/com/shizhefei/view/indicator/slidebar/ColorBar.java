// Stand-in for the shizhefei Indicator library (com.shizhefei.view), written from this app's calls.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A plain coloured bar at the bottom of the selected tab. Height and width are in pixels; with
 * no width set the bar is as wide as the tab.
 */
public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        this.paint.setColor(color);
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return width > 0 ? width : tabWidth;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void draw(Canvas canvas, Rect bounds) {
        if (paint.getColor() != 0 && bounds.width() > 0 && bounds.height() > 0) {
            canvas.drawRect(bounds, paint);
        }
    }
}

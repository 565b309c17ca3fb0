/*
 * Draws a bar with round ends inside the padding: first a track across the full inner width, then
 * a fill whose width is progress / max of that width. Both use a corner radius of half the inner
 * height. setMax and setProgress only store the value and call invalidate, so the next onDraw
 * reads it. Neither setter checks range; clamping happens while drawing.
 */
package com.callenix.peiwan.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.callenix.peiwan.R;

/**
 * A horizontal progress bar with round ends: a translucent track filled in the theme colour up to
 * progress / max.
 */
public class RoundCornerProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A single rect is set for the track and then reset for the fill in each onDraw.
     */
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#4DFFFFFF"));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorTheme));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // A radius of half the inner height makes each end a full semicircle.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Clamped to [0, 1]: a max of zero or less draws no fill instead of dividing by zero,
        // progress above max fills the whole track, and negative progress draws nothing; e.g. 30
        // of 100 gives 0.3.
        float fraction = max <= 0 ? 0 : Math.max(0f, Math.min(1f, progress / (float) max));
        if (fraction > 0) {
            // The fill is at least one diameter wide so a small value still shows a round cap;
            // e.g. inner width 200, height 10, fraction 0.02 gives 4, raised to 10.
            rect.set(left, top, left + Math.max(radius * 2, (right - left) * fraction), bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}

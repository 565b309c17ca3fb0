package com.callenix.peiwan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that spread out from the middle of a seat while its user speaks. Each call of
 * {@link #start2Second()} keeps them going for two more seconds.
 */
public class RippleView extends View {

    private static final long SHOW_TIME = 2000;
    private static final long RING_PERIOD = 1200;
    private static final int RING_COUNT = 3;
    /** Rings start at this part of the half size and grow to the edge. */
    private static final float START_RADIUS = 0.6f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime;
    private long endTime;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /**
     * Shows the rings for the next two seconds.
     */
    public void start2Second() {
        long now = SystemClock.uptimeMillis();
        if (now >= endTime) {
            startTime = now;
        }
        endTime = now + SHOW_TIME;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        endTime = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (now >= endTime) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float minRadius = maxRadius * START_RADIUS;
        long elapsed = now - startTime;
        for (int i = 0; i < RING_COUNT; i++) {
            long ringTime = elapsed - i * RING_PERIOD / RING_COUNT;
            if (ringTime < 0) {
                continue;
            }
            float fraction = (ringTime % RING_PERIOD) / (float) RING_PERIOD;
            paint.setAlpha(Math.round(140 * (1 - fraction)));
            canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * fraction, paint);
        }
        postInvalidateOnAnimation();
    }
}

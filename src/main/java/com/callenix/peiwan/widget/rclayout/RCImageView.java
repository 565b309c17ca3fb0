/*
 * Cuts the image to the largest circle centred in the view. It draws the image into an offscreen
 * layer, then erases everything outside the circle with a DST_OUT paint. The ring is drawn after
 * the layer is restored, so the mask does not erase it. onSizeChanged builds the bounds and the
 * mask path for each new size, and onDraw uses them as they stand.
 */
package com.callenix.peiwan.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView cut to a circle, with an optional ring of stroke colour and width drawn on its edge.
 */
public class RCImageView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private final RectF bounds = new RectF();
    private int strokeWidth;

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_OUT removes destination pixels wherever this paint draws, so painting the mask path
        // erases the image there.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /**
     * Width of the ring in pixels; 0 draws none.
     */
    public void setStrokeWidth(int width) {
        strokeWidth = Math.max(0, width);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        circle.reset();
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // the mask is everything outside the circle
        circle.addRect(bounds, Path.Direction.CW);
        // Even-odd fill treats the circle, covered by both shapes, as outside the path, so only
        // the area between circle and rect is filled and erased.
        circle.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer holds the image and the mask together, so DST_OUT erases only the image's
        // pixels and not what was drawn beneath the view.
        int layer = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(circle, maskPaint);
        // Restoring composites the layer, now holding only the circle, onto the canvas.
        canvas.restoreToCount(layer);
        if (strokeWidth > 0) {
            strokePaint.setStrokeWidth(strokeWidth);
            // A stroke is centred on its circle, so the radius is pulled in by half the width to
            // keep the ring inside the view; e.g. a 100×80 view with width 4 gets 40 − 2 = 38.
            float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, strokePaint);
        }
    }
}

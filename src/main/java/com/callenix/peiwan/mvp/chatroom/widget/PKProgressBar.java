/*
 * Draws a rounded bar split at the left score's share of the total, with both scores written at
 * the ends. setProgress clamps negative scores to zero and triggers a redraw. The bar's height
 * defaults to 20dp, while its width follows the parent.
 */
package com.callenix.peiwan.mvp.chatroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A PK score bar: the left side's share in blue, the right side's in red, each with its score. */
public class PKProgressBar extends View {

    private static final int LEFT_COLOR = Color.parseColor("#3D8BFF");
    private static final int RIGHT_COLOR = Color.parseColor("#FF4A6B");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path clip = new Path();
    private long leftScore;
    private long rightScore;

    public PKProgressBar(Context context) {
        this(context, null);
    }

    public PKProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public static String long2Str(long score) {
        // Values under 10000 in size are printed as they are. Larger ones use one decimal in units
        // of 万 (ten thousand), so 12345 becomes "1.2万". Locale.US keeps the dot as the decimal
        // mark.
        if (Math.abs(score) < 10000) {
            return String.valueOf(score);
        }
        return String.format(java.util.Locale.US, "%.1f万", score / 10000f);
    }

    public void setProgress(long leftScore, long rightScore) {
        this.leftScore = Math.max(0, leftScore);
        this.rightScore = Math.max(0, rightScore);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20dp in pixels is the preferred height; resolveSize lets an exact parent size or a
        // smaller limit win.
        int height = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        long total = leftScore + rightScore;
        // With both scores zero the bar splits evenly. Otherwise 300 against 100 gives 0.75.
        float ratio = total == 0 ? 0.5f : (float) leftScore / total;
        float minPart = height;
        // Each side stays at least one height wide. With width 300, height 20 and ratio 0.01, the
        // raw 3 px split becomes 20.
        float split = Math.max(minPart, Math.min(width - minPart, width * ratio));

        canvas.save();
        rect.set(0, 0, width, height);
        clip.reset();
        // Clipping to a pill of radius height/2 gives the two plain rectangles their rounded ends.
        clip.addRoundRect(rect, height / 2, height / 2, Path.Direction.CW);
        canvas.clipPath(clip);
        paint.setColor(LEFT_COLOR);
        canvas.drawRect(0, 0, split, height, paint);
        paint.setColor(RIGHT_COLOR);
        canvas.drawRect(split, 0, width, height, paint);
        canvas.restore();

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this baseline puts the text's vertical centre at the middle of
        // the bar.
        float baseline = height / 2 - (fm.ascent + fm.descent) / 2;
        float padding = height / 2;
        String left = long2Str(leftScore);
        String right = long2Str(rightScore);
        canvas.drawText(left, padding, baseline, textPaint);
        // The right score ends half a height from the right edge, mirroring the left score's
        // padding.
        canvas.drawText(right, width - padding - textPaint.measureText(right), baseline, textPaint);
    }
}

package com.callenix.peiwan.util.spannable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span that can be centred on the text line (vertical alignment {@link #ALIGN_MIDDLE},
 * -100) instead of sitting on the baseline or bottom. With setAvoidSuperChangeFontMetrics(true) a
 * tall image does not make its line taller.
 */
public class AlignMiddleImageSpan extends ImageSpan {

    public static final int ALIGN_MIDDLE = -100;

    private final int verticalAlignment;
    private boolean avoidSuperChangeFontMetrics;

    /**
     * @param verticalAlignment {@link #ALIGN_MIDDLE}, or ImageSpan's ALIGN_BOTTOM / ALIGN_BASELINE
     */
    public AlignMiddleImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment == ALIGN_MIDDLE ? ALIGN_BOTTOM : verticalAlignment);
        this.verticalAlignment = verticalAlignment;
        if (d.getBounds().isEmpty()) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
    }

    /**
     * With true the span keeps the line's font metrics as they are (the image may overlap the
     * lines around it).
     */
    public void setAvoidSuperChangeFontMetrics(boolean avoidSuperChangeFontMetrics) {
        this.avoidSuperChangeFontMetrics = avoidSuperChangeFontMetrics;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (verticalAlignment != ALIGN_MIDDLE) {
            return super.getSize(paint, text, start, end, fm);
        }
        Rect bounds = getDrawable().getBounds();
        if (fm != null && !avoidSuperChangeFontMetrics) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            int fontHeight = font.descent - font.ascent;
            int extra = Math.max(0, bounds.height() - fontHeight) / 2;
            fm.ascent = font.ascent - extra;
            fm.top = Math.min(font.top, fm.ascent);
            fm.descent = font.descent + extra;
            fm.bottom = Math.max(font.bottom, fm.descent);
        }
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        if (verticalAlignment != ALIGN_MIDDLE) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable d = getDrawable();
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        float textCenter = y + (font.descent + font.ascent) / 2f;
        float transY = textCenter - d.getBounds().height() / 2f;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}

package com.callenix.peiwan.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text, centred on the text's height instead of sitting on the baseline.
 * The caller sets the drawable's bounds through {@link #getDrawable()}.
 */
public class CreateImageSpan extends ImageSpan {

    @SuppressWarnings("deprecation")
    public CreateImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        android.graphics.Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int textHeight = textMetrics.descent - textMetrics.ascent;
            int imageHeight = bounds.height();
            int extra = Math.max(0, imageHeight - textHeight);
            fm.ascent = textMetrics.ascent - extra / 2;
            fm.descent = textMetrics.descent + (extra - extra / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int textCenter = y + (fm.descent + fm.ascent) / 2;
        int transY = textCenter - drawable.getBounds().height() / 2 - drawable.getBounds().top;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}

/*
 * An ImageSpan that, with ALIGN_MIDDLE, centres the bitmap on the font's ascent-descent box and
 * enlarges the line metrics when the bitmap is taller. Any other alignment goes to ImageSpan
 * unchanged.
 */
package com.callenix.peiwan.mvp.chatroom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** A bitmap drawn in a room message line; alignment -100 centres it on the text, else ImageSpan's alignment. */
public class PWBitmapSpan extends ImageSpan {

    public static final int ALIGN_MIDDLE = -100;

    private final int align;

    @SuppressWarnings("deprecation")
    public PWBitmapSpan(Bitmap bitmap, int verticalAlignment) {
        // ImageSpan is given a valid alignment, while the real choice is kept in align.
        super(bitmap, verticalAlignment == ALIGN_MIDDLE ? ALIGN_BOTTOM : verticalAlignment);
        this.align = verticalAlignment;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (align != ALIGN_MIDDLE) {
            return super.getSize(paint, text, start, end, fm);
        }
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            // Any extra height is split between top and bottom, with the odd pixel below. Ascent
            // -30, descent 8 and a 41 px bitmap give extra 3, so the result is ascent -31 and
            // descent 10.
            int extra = Math.max(0, bounds.height() - (font.descent - font.ascent));
            fm.ascent = font.ascent - extra / 2;
            fm.descent = font.descent + (extra - extra / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The span's width is the drawable's right edge.
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        if (align != ALIGN_MIDDLE) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        // Places the bitmap so its centre meets the text centre: baseline 100, ascent -30, descent
        // 8 and height 40 give a top of 100 - 11 - 20 = 69.
        float transY = y + (font.descent + font.ascent) / 2f - drawable.getBounds().height() / 2f;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}

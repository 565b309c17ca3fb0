/*
 * Draws a horizontal row of equal dots centred in the view, one per page, with the selected dot
 * opaque white and the rest translucent white. initIndicator sets the count, resets the selection
 * to the first dot and requests a new layout, because the width depends on the count.
 * setSelectedPage only redraws.
 */
package com.callenix.peiwan.mvp.chatroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one per page, with the selected page's dot highlighted. */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int selected;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius 3dp and gap 8dp are converted to pixels once here, and both measuring and drawing
        // use them.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void initIndicator(int count) {
        // A negative count becomes 0, which gives zero content width and draws nothing.
        this.count = Math.max(0, count);
        selected = 0;
        requestLayout();
        invalidate();
    }

    public void setSelectedPage(int page) {
        // Out-of-range pages are ignored, so the selection stays within 0..count-1, or at 0 when
        // count is 0.
        if (page >= 0 && page < count) {
            selected = page;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content width is count diameters plus count-1 gaps. At density 2 with 4 pages that is
        // 4*12 + 3*16 = 96 px, plus padding. A count of 0 is handled apart so the gap term cannot
        // go negative.
        int width = (int) (count == 0 ? 0 : count * radius * 2 + (count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        // Height holds three diameters, leaving one diameter of space above and below the dots.
        int height = (int) (radius * 2 * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        float rowWidth = count * radius * 2 + (count - 1) * gap;
        // Starts at the centre of the first dot, so the row is centred in the actual width, not
        // the measured one.
        float x = (getWidth() - rowWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.WHITE : Color.parseColor("#66FFFFFF"));
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}

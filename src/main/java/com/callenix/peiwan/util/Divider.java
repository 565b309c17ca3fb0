/*
 * getItemOffsets reserves a band under each item that needs a divider, and onDraw paints the line
 * inside that band; both ask hasDivider, so the reserved space and the drawn line stay in step.
 * The band is marginTop + height + marginBottom pixels tall.
 */
package com.callenix.peiwan.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given thickness and colour below each item of a vertical list. The line is
 * inset by marginLeft and marginRight and has marginTop and marginBottom of space around it;
 * the last item gets one only when showLast is true.
 */
public class Divider extends RecyclerView.ItemDecoration {

    private final int height;
    private final boolean showLast;
    private final int marginLeft;
    private final int marginTop;
    private final int marginRight;
    private final int marginBottom;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Divider(int height, int color, boolean showLast, int marginLeft, int marginTop, int marginRight,
                   int marginBottom) {
        this.height = height;
        this.showLast = showLast;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        if (showLast) {
            return true;
        }
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without showLast, an item gets no divider when its adapter position is NO_POSITION, when
        // there is no adapter, or when it is the last item: position 4 of 5 items fails 4 < 4.
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent)) {
            outRect.set(0, 0, 0, marginTop + height + marginBottom);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        // Every line spans the same width, the list's padding plus the insets: a 300px list with
        // no padding and insets of 16 draws from 16 to 284.
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY makes the line follow an item that is moved by an animation;
            // marginTop skips the space above the line inside the reserved band.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY()) + marginTop;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}

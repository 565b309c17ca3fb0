package com.callenix.peiwan.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of the given width and colour between the cells of a grid: on the right of every cell
 * but the last of its row, and below every cell but those of the last row.
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private final int width;
    private final Paint paint = new Paint();

    public GridDivider(int width, int color) {
        this.width = width;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = spanCount(parent);
        int itemCount = state.getItemCount();
        int right = isLastColumn(position, spanCount) ? 0 : width;
        int bottom = isLastRow(position, spanCount, itemCount) ? 0 : width;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean lastRow = isLastRow(position, spanCount, itemCount);
            if (!isLastColumn(position, spanCount)) {
                int left = child.getRight() + params.rightMargin;
                int bottom = child.getBottom() + params.bottomMargin + (lastRow ? 0 : width);
                c.drawRect(left, child.getTop() - params.topMargin, left + width, bottom, paint);
            }
            if (!lastRow) {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft() - params.leftMargin, top, child.getRight() + params.rightMargin, top + width,
                        paint);
            }
        }
    }
}

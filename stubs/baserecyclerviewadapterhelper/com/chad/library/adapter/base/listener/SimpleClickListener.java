// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), written from this app's calls.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Touch listener for a RecyclerView whose adapter is a BaseQuickAdapter: a tap on a row is told
 * as a tap on a child view registered with addOnClickListener when it falls inside one, else as a
 * tap on the row. Positions are data positions (headers left out).
 */
abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv || gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    dispatchTap(event);
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatchTap(MotionEvent e) {
        if (!(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(row);
        if (!(viewHolder instanceof BaseViewHolder) || isFixedViewType(viewHolder.getItemViewType())) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = viewHolder.getLayoutPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        position -= adapter.getHeaderLayoutCount();
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        for (Integer id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown() && child.isEnabled() && contains(child, e.getX(), e.getY())) {
                onChildTap(adapter, child, position);
                return;
            }
        }
        onRowTap(adapter, row, position);
    }

    private static boolean isFixedViewType(int type) {
        return type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW;
    }

    /** Whether the point, in the RecyclerView's coordinates, falls inside this descendant. */
    private boolean contains(View view, float x, float y) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        recyclerView.offsetDescendantRectToMyCoords(view, rect);
        return rect.contains((int) x, (int) y);
    }

    abstract void onRowTap(BaseQuickAdapter adapter, View view, int position);

    abstract void onChildTap(BaseQuickAdapter adapter, View view, int position);
}

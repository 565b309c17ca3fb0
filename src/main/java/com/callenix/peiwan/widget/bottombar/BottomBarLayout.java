/*
 * Builds the tab list from the BottomBarItem children once inflation ends, giving each an equal
 * share of the row and a click handler keyed to its index among the items. When a pager is bound,
 * a click goes through the ViewPager, and the pager's page-change callback then calls select.
 * Without a pager, the click calls select directly. select is the only place that moves
 * currentItem, restyles the items and tells the listener, so both routes keep the bar and the
 * pager in step.
 */
package com.callenix.peiwan.widget.bottombar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab bar: a row of {@link BottomBarItem}s (its children in the layout), each
 * as wide as the others. Bound to a ViewPager, a tap on an item shows that page and each page
 * change selects its item.
 */
public class BottomBarLayout extends LinearLayout {

    /**
     * Holds only the BottomBarItem children, in layout order. An item's index here is its page
     * position, which differs from its child index when other views sit in the row.
     */
    private final List<BottomBarItem> items = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Starts at 0, so the first item is drawn selected after inflation until a pager or a click
     * says otherwise.
     */
    private int currentItem;
    private OnItemSelectedListener listener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Cleared so the list holds only the items found in this pass.
        items.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof BottomBarItem)) {
                continue;
            }
            final BottomBarItem item = (BottomBarItem) child;
            // Taken before add, so it counts only BottomBarItems: with a non-item child at index
            // 0, the first item still gets position 0.
            final int position = items.size();
            LayoutParams params = (LayoutParams) item.getLayoutParams();
            // Width 0 with weight 1 splits the row's width evenly: four items in a 1080 px row get
            // 270 px each.
            params.width = 0;
            params.weight = 1;
            item.setLayoutParams(params);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        // Jumps straight to the page without scrolling; the bar is updated from
                        // onPageSelected, not here.
                        viewPager.setCurrentItem(position, false);
                    } else {
                        select(position);
                    }
                }
            });
            items.add(item);
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setStatus(i == currentItem);
        }
    }

    /**
     * Ties the items to the pager's pages, in order.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Syncs the bar to the page already showing, since the listener only hears later changes.
        select(viewPager.getCurrentItem());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows count unread at the item of that position.
     */
    public void setUnread(int position, int count) {
        // Out-of-range positions are ignored, as are calls made before inflation, while items is
        // still empty.
        if (position >= 0 && position < items.size()) {
            items.get(position).setUnreadNum(count);
        }
    }

    private void select(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        int previous = currentItem;
        currentItem = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setStatus(i == position);
        }
        // Reselecting the current item restyles but does not notify. The first setViewPager call
        // on page 0 notifies nothing either, since currentItem is already 0.
        if (listener != null && previous != position) {
            listener.onItemSelected(items.get(position), previous, position);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}

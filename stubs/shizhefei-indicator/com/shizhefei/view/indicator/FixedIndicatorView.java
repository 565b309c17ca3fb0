// Stand-in for the shizhefei Indicator library (com.shizhefei.view), written from this app's calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Lays the adapter's tab views side by side. Each tab view sits in its own LinearLayout cell
 * whose tag is the tab position; tapping a cell selects that tab. The selected tab gets
 * setSelected(true) and a transition of 1, the others false and 0.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    /** Cells share the width equally. */
    public static final int SPLITMETHOD_EQUALS = 0;
    /** Cells are as wide as their tab views. */
    public static final int SPLITMETHOD_WRAP = 2;

    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private int splitMethod = SPLITMETHOD_EQUALS;
    private int currentItem;
    private boolean itemClickable = true;
    /** Where a dragged pager stands: between tab scrollPosition and the next one. */
    private int scrollPosition;
    private float scrollOffset;
    /** The two tabs a drag last blended, so they can be reset when the drag moves on. */
    private int blendedFirst = -1;
    private final Rect barBounds = new Rect();

    private final Runnable dataObserver = new Runnable() {
        @Override
        public void run() {
            buildTabs();
        }
    };

    /**
     * What a tap on a tab cell does; the cells call whatever this field holds at the time of the
     * tap (LotteryTurntableDialog wraps it by reflection).
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!itemClickable || !(v.getTag() instanceof Integer)) {
                return;
            }
            int select = (Integer) v.getTag();
            int pre = currentItem;
            if (select == pre) {
                return;
            }
            setCurrentItem(select, true);
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(getItemView(select), select, pre);
            }
        }
    };

    private final View.OnClickListener cellClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        }
    };

    public FixedIndicatorView(Context context) {
        super(context);
        init();
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setSplitMethod(int splitMethod) {
        this.splitMethod = splitMethod;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(cellParams());
        }
    }

    public void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(dataObserver);
        }
        buildTabs();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public OnItemSelectedListener getOnItemSelectListener() {
        return onItemSelectedListener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.onTransitionListener = listener;
        applySelection();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = getChildCount();
        currentItem = count == 0 ? Math.max(item, 0) : Math.max(0, Math.min(item, count - 1));
        scrollPosition = currentItem;
        scrollOffset = 0;
        applySelection();
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public View getItemView(int position) {
        if (position < 0 || position >= getChildCount()) {
            return null;
        }
        ViewGroup cell = (ViewGroup) getChildAt(position);
        return cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (positionOffset <= 0f) {
            applySelection();
        } else if (onTransitionListener != null) {
            if (blendedFirst >= 0 && blendedFirst != position) {
                resetTransition(blendedFirst);
                resetTransition(blendedFirst + 1);
            }
            blendedFirst = position;
            transition(position, 1f - positionOffset);
            transition(position + 1, positionOffset);
        }
        invalidate();
    }

    /**
     * Horizontal centre of the tab the pager stands on, blended toward the next tab's while it
     * is dragged; used by ScrollIndicatorView to keep the tab in sight.
     */
    int getScrollCenter() {
        View cell = getChildAt(scrollPosition);
        if (cell == null) {
            return 0;
        }
        float center = (cell.getLeft() + cell.getRight()) / 2f;
        View nextCell = getChildAt(scrollPosition + 1);
        if (nextCell != null && scrollOffset > 0) {
            center += ((nextCell.getLeft() + nextCell.getRight()) / 2f - center) * scrollOffset;
        }
        return Math.round(center);
    }

    private void buildTabs() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            LinearLayout cell;
            View convertView = null;
            if (i < getChildCount()) {
                cell = (LinearLayout) getChildAt(i);
                if (cell.getChildCount() > 0) {
                    convertView = cell.getChildAt(0);
                }
            } else {
                cell = new LinearLayout(getContext());
                cell.setGravity(Gravity.CENTER);
                addView(cell, cellParams());
            }
            View tab = adapter.getView(i, convertView, cell);
            if (tab != convertView) {
                cell.removeAllViews();
                ViewParent parent = tab.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(tab);
                }
                cell.addView(tab);
            }
            cell.setTag(i);
            cell.setOnClickListener(cellClick);
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        scrollPosition = currentItem;
        scrollOffset = 0;
        applySelection();
        requestLayout();
        invalidate();
    }

    private LinearLayout.LayoutParams cellParams() {
        if (splitMethod == SPLITMETHOD_WRAP) {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    private void applySelection() {
        blendedFirst = -1;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentItem);
            transition(i, i == currentItem ? 1f : 0f);
        }
    }

    private void resetTransition(int position) {
        transition(position, position == currentItem ? 1f : 0f);
    }

    private void transition(int position, float percent) {
        View tab = getItemView(position);
        if (tab != null && onTransitionListener != null) {
            onTransitionListener.onTransition(tab, position, percent);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean behind = scrollBar != null && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (behind) {
            drawBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (scrollBar != null && !behind) {
            drawBar(canvas);
        }
    }

    private void drawBar(Canvas canvas) {
        View cell = getChildAt(scrollPosition);
        if (cell == null) {
            return;
        }
        float left = cell.getLeft();
        float right = cell.getRight();
        float width = scrollBar.getWidth(cell.getWidth());
        View nextCell = getChildAt(scrollPosition + 1);
        if (nextCell != null && scrollOffset > 0) {
            left += (nextCell.getLeft() - left) * scrollOffset;
            right += (nextCell.getRight() - right) * scrollOffset;
            width += (scrollBar.getWidth(nextCell.getWidth()) - width) * scrollOffset;
        }
        int tabHeight = cell.getHeight();
        int height = scrollBar.getHeight(tabHeight);
        int centerX = Math.round((left + right) / 2f);
        int top;
        if (scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND) {
            top = cell.getTop() + (tabHeight - height) / 2;
        } else {
            top = cell.getBottom() - height;
        }
        int w = Math.round(width);
        barBounds.set(centerX - w / 2, top, centerX - w / 2 + w, top + height);
        scrollBar.draw(canvas, barBounds);
    }
}

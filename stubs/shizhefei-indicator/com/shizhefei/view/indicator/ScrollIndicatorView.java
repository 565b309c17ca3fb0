// Stand-in for the shizhefei Indicator library (com.shizhefei.view), written from this app's calls.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * A FixedIndicatorView (its only child) in a horizontal scroller that keeps the selected tab in
 * sight. With setSplitAuto(true) the tabs share the width equally when they fit and scroll when
 * they don't.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final FixedIndicatorView fixedIndicatorView;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        fixedIndicatorView = new FixedIndicatorView(context);
        fixedIndicatorView.setSplitMethod(FixedIndicatorView.SPLITMETHOD_WRAP);
        addView(fixedIndicatorView, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSplitAuto(boolean splitAuto) {
        fixedIndicatorView.setSplitMethod(splitAuto ? FixedIndicatorView.SPLITMETHOD_EQUALS : FixedIndicatorView.SPLITMETHOD_WRAP);
        setFillViewport(splitAuto);
        requestLayout();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        fixedIndicatorView.setAdapter(adapter);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        fixedIndicatorView.setOnItemSelectListener(listener);
    }

    @Override
    public OnItemSelectedListener getOnItemSelectListener() {
        return fixedIndicatorView.getOnItemSelectListener();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        fixedIndicatorView.setOnTransitionListener(listener);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        fixedIndicatorView.setScrollBar(scrollBar);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(final int item, final boolean anim) {
        fixedIndicatorView.setCurrentItem(item, anim);
        post(new Runnable() {
            @Override
            public void run() {
                int x = fixedIndicatorView.getScrollCenter() - getWidth() / 2;
                if (anim) {
                    smoothScrollTo(x, 0);
                } else {
                    scrollTo(x, 0);
                }
            }
        });
    }

    @Override
    public int getCurrentItem() {
        return fixedIndicatorView.getCurrentItem();
    }

    @Override
    public View getItemView(int position) {
        return fixedIndicatorView.getItemView(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fixedIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
        scrollTo(fixedIndicatorView.getScrollCenter() - getWidth() / 2, 0);
    }
}

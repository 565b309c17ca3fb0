// Stand-in for the shizhefei Indicator library (com.shizhefei.view), written from this app's calls.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs. FixedIndicatorView lays the tabs out side by side, ScrollIndicatorView puts
 * such a row into a horizontal scroller.
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    OnItemSelectedListener getOnItemSelectListener();

    void setOnTransitionListener(OnTransitionListener listener);

    void setScrollBar(ScrollBar scrollBar);

    void setCurrentItem(int item);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    /**
     * The tab view the adapter gave for this position, or null.
     */
    View getItemView(int position);

    /**
     * Follows a pager while it is dragged: offset runs from 0 (tab position) to 1 (tab
     * position + 1).
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Gives the tab views. notifyDataSetChanged makes the indicators that use it rebuild their
     * tabs, handing the old tab views back as convertView.
     */
    abstract class IndicatorAdapter {
        private final List<Runnable> observers = new ArrayList<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup container);

        public void notifyDataSetChanged() {
            for (Runnable observer : new ArrayList<>(observers)) {
                observer.run();
            }
        }

        void registerObserver(Runnable observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        void unregisterObserver(Runnable observer) {
            observers.remove(observer);
        }
    }

    /**
     * Called when a tab is tapped and becomes the selected one.
     */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /**
     * Called for a tab whose selection changes: selectPercent 1 means fully selected, 0 not
     * selected, values in between while the pager is dragged.
     */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }
}

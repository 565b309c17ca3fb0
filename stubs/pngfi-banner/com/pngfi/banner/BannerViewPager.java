// Stand-in for the pngfi banner library (com.pngfi.banner), written from this app's calls.
package com.pngfi.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pngfi.banner.adapter.ViewHolder;
import com.pngfi.banner.indicator.DotIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager with one page per data item, each made by the ViewHolder (which also handles clicks).
 * An added DotIndicator follows the current page; auto turning moves on every few seconds.
 */
public class BannerViewPager<T> extends ViewPager {
    private static final int TURNING_DELAY = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> data = new ArrayList<>();
    private ViewHolder<T> viewHolder;
    private DotIndicator indicator;
    private boolean autoTurning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            if (autoTurning && count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, TURNING_DELAY);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setCurrent(position);
                }
            }
        });
    }

    public void setViewHolder(ViewHolder<T> viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void addIndicator(DotIndicator indicator) {
        this.indicator = indicator;
        indicator.setCount(data.size());
        indicator.setCurrent(getCurrentItem());
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        setAdapter(new HolderPagerAdapter());
        if (indicator != null) {
            indicator.setCount(data.size());
            indicator.setCurrent(0);
        }
    }

    public void setAutoTurning(boolean autoTurning) {
        this.autoTurning = autoTurning;
        handler.removeCallbacks(turnTask);
        if (autoTurning) {
            handler.postDelayed(turnTask, TURNING_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoTurning(autoTurning);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private class HolderPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewHolder.getView(container.getContext(), position, data.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

// Stand-in for the shizhefei Indicator library (com.shizhefei.view), written from this app's calls.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Couples an Indicator with a ViewPager: tapping a tab shows its page, and paging (by swipe or
 * from code) moves the tab selection along. One adapter gives both the tab views and the pages.
 */
public class IndicatorViewPager {
    /** The page listener each pager currently has from this class, so a new coupling replaces it. */
    private static final Map<ViewPager, ViewPager.OnPageChangeListener> COUPLED = new WeakHashMap<>();

    private final Indicator indicator;
    private final ViewPager viewPager;
    private IndicatorPagerAdapter adapter;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            int pre = indicator.getCurrentItem();
            indicator.setCurrentItem(position, true);
            if (onIndicatorPageChangeListener != null) {
                onIndicatorPageChangeListener.onIndicatorPageChange(pre, position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                IndicatorViewPager.this.viewPager.setCurrentItem(select, false);
            }
        });
        ViewPager.OnPageChangeListener previous = COUPLED.put(viewPager, pageListener);
        if (previous != null) {
            viewPager.removeOnPageChangeListener(previous);
        }
        viewPager.addOnPageChangeListener(pageListener);
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        PagerAdapter old = viewPager.getAdapter();
        if (old instanceof FragmentPages) {
            // Its fragments go away with it instead of staying detached in the FragmentManager.
            ((FragmentPages) old).released = true;
        }
        this.adapter = adapter;
        indicator.setAdapter(adapter.getIndicatorAdapter());
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicator.setCurrentItem(viewPager.getCurrentItem(), false);
    }

    public IndicatorPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicator.setCurrentItem(viewPager.getCurrentItem(), anim);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setPageOffscreenLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.onIndicatorPageChangeListener = listener;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /**
     * Gives an IndicatorViewPager both its tab views and its pages.
     */
    public static abstract class IndicatorPagerAdapter {

        abstract Indicator.IndicatorAdapter getIndicatorAdapter();

        abstract PagerAdapter getPagerAdapter();

        /**
         * Rebuilds the tabs and asks the pager to check its pages again (see getItemPosition).
         */
        public void notifyDataSetChanged() {
            getIndicatorAdapter().notifyDataSetChanged();
            getPagerAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Pages are fragments. A fragment made for a position is kept (detached while off screen)
     * until this adapter is replaced on the pager.
     */
    public static abstract class IndicatorFragmentPagerAdapter extends IndicatorPagerAdapter {
        private final FragmentPages pages;
        private final Indicator.IndicatorAdapter tabs = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorFragmentPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                return getViewForTab(position, convertView, container);
            }
        };

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this.pages = new FragmentPages(fragmentManager, this);
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        /**
         * As PagerAdapter.getItemPosition; the object is the page's fragment.
         */
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        /**
         * The fragment this adapter has made for the position, or null if it has none yet.
         */
        public Fragment getExitFragment(int position) {
            return pages.fragments.get(position);
        }

        @Override
        Indicator.IndicatorAdapter getIndicatorAdapter() {
            return tabs;
        }

        @Override
        PagerAdapter getPagerAdapter() {
            return pages;
        }
    }

    /**
     * Pages are plain views; views of pages that left the pager are handed back as convertView.
     */
    public static abstract class IndicatorViewPagerAdapter extends IndicatorPagerAdapter {
        private final List<View> recycledPages = new ArrayList<>();
        private final Indicator.IndicatorAdapter tabs = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorViewPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                return getViewForTab(position, convertView, container);
            }
        };
        private final PagerAdapter pages = new PagerAdapter() {
            @Override
            public int getCount() {
                return IndicatorViewPagerAdapter.this.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View convertView = recycledPages.isEmpty() ? null : recycledPages.remove(recycledPages.size() - 1);
                View page = getViewForPage(position, convertView, container);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View page = (View) object;
                container.removeView(page);
                recycledPages.add(page);
            }

            @Override
            public int getItemPosition(Object object) {
                return IndicatorViewPagerAdapter.this.getItemPosition(object);
            }
        };

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        /**
         * As PagerAdapter.getItemPosition; the object is the page view.
         */
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        Indicator.IndicatorAdapter getIndicatorAdapter() {
            return tabs;
        }

        @Override
        PagerAdapter getPagerAdapter() {
            return pages;
        }
    }

    /**
     * The pager side of IndicatorFragmentPagerAdapter, run like the support FragmentPagerAdapter:
     * fragments are added once, detached when they leave the pager and attached again when they
     * come back; the visible one gets the user-visible hint.
     */
    private static class FragmentPages extends PagerAdapter {
        private final FragmentManager fragmentManager;
        private final IndicatorFragmentPagerAdapter owner;
        final SparseArray<Fragment> fragments = new SparseArray<>();
        private FragmentTransaction transaction;
        private Fragment primary;
        /** Set when another adapter takes the pager: every fragment is then removed. */
        boolean released;
        /** Set while the pager checks its pages again: a page dropped then gets a new fragment. */
        private boolean changing;

        FragmentPages(FragmentManager fragmentManager, IndicatorFragmentPagerAdapter owner) {
            this.fragmentManager = fragmentManager;
            this.owner = owner;
        }

        @Override
        public int getCount() {
            return owner.getCount();
        }

        @Override
        public int getItemPosition(Object object) {
            return owner.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            changing = true;
            try {
                super.notifyDataSetChanged();
            } finally {
                changing = false;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((Fragment) object).getView() == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            // The tag differs from the support FragmentPagerAdapter's "android:switcher:" form, so
            // fragments saved under that form are not found here. It still holds the container id
            // and the position, so after the activity is recreated the same fragment is found
            // again only if the pager keeps its id.
            String tag = "indicator:" + container.getId() + ":" + position;
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                // A fragment the FragmentManager brought back after the activity was recreated.
                fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    fragments.put(position, fragment);
                }
            }
            if (fragment != null) {
                if (fragment.isDetached()) {
                    transaction.attach(fragment);
                }
            } else {
                fragment = owner.getFragmentForPage(position);
                fragments.put(position, fragment);
                transaction.add(container.getId(), fragment, tag);
            }
            if (fragment != primary) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            Fragment fragment = (Fragment) object;
            // Unlike the support FragmentPagerAdapter, which only ever detaches a page that leaves
            // the pager, this removes the fragment outright in four cases: the adapter was
            // replaced, the pager is checking its pages again, the position is past the current
            // count, or the fragment is not the one kept for that position. Only the ordinary
            // off-screen case detaches and keeps the fragment for a later attach.
            if (released || changing || position >= getCount() || fragments.get(position) != fragment) {
                if (fragments.get(position) == fragment) {
                    fragments.remove(position);
                }
                transaction.remove(fragment);
            } else {
                transaction.detach(fragment);
            }
            if (fragment == primary) {
                primary = null;
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            if (fragment != primary) {
                if (primary != null) {
                    primary.setMenuVisibility(false);
                    primary.setUserVisibleHint(false);
                }
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
                primary = fragment;
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // The support FragmentPagerAdapter has no such step, so its fragments stay in the
            // FragmentManager after its adapter is replaced. Here, once
            // IndicatorViewPager.setAdapter sets the flag, the pager's next update removes every
            // kept fragment, and the flag is cleared again.
            if (released) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (transaction == null) {
                        transaction = fragmentManager.beginTransaction();
                    }
                    transaction.remove(fragments.valueAt(i));
                }
                fragments.clear();
                primary = null;
                released = false;
            }
            if (transaction != null) {
                transaction.commitNowAllowingStateLoss();
                transaction = null;
            }
        }
    }
}

/*
 * Builds a three-tab order screen. initView links a scrolling tab strip to a swipeable pager
 * through IndicatorViewPager, and the inner TabAdapter supplies one text tab and one
 * PWChildFragment page for each entry in names. Each page receives a "type" argument chosen by its
 * position, so the order of names must stay in step with the switch in getFragmentForPage. The
 * lazy-visibility hooks are empty, so all setup happens once in initView.
 */
package com.callenix.peiwan.mvp.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.LazyFragment;
import com.callenix.peiwan.mvp.order.ui.PWChildFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.TextWidthColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * 陪玩订单
 */

public class PWFragment extends LazyFragment {
    /**
     * Its length sets the tab count, and index i here is the same position that picks the child's
     * "type" argument below.
     */
    private String[] names = {"全部", "待评价", "已完成"};
    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView indicator;
    private LayoutInflater inflate;

    @Override
    protected void initView(android.view.View contentView, Bundle savedInstanceState) {
        SViewPager viewPager = ((SViewPager) findViewById(R.id.moretab_viewPager));
        viewPager.setCanScroll(true);
        indicator = ((ScrollIndicatorView) findViewById(R.id.moretab_indicator));
        // As the selection moves, tab text changes between the theme colour and black_content.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(mContext, R.color.colorTheme, R.color.black_content));
        // Draws the selection bar under the tab text in the theme colour.
        TextWidthColorBar textWidthColorBar = new TextWidthColorBar(mContext, indicator, getResources().getColor(R.color.colorTheme), 5);
        indicator.setScrollBar(textWidthColorBar);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // Set before the adapter is attached at the next step, because getViewForTab reads this
        // inflater when building tabs.
        inflate = LayoutInflater.from(mContext);
        indicatorViewPager.setAdapter(new TabAdapter(getChildFragmentManager()));
        indicator.setSplitAuto(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_peiwan;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {


        /**
         * Uses the child fragment manager so the pages are nested in this fragment and follow its
         * lifecycle.
         */
        TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused and only a null one is inflated; tab_textview's root
            // must be a TextView for the cast below.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_textview, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(names[position]);
            // Gives each tab 10dp of horizontal padding, converted to pixels for the current
            // screen density.
            int padding = SizeUtils.dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            PWChildFragment pwChildFragment = new PWChildFragment();
            Bundle bundle = new Bundle();

            // Position 0 passes an empty type, 1 passes "1" and 2 passes "4". Any other position
            // would return a child with no arguments, but getCount keeps positions within 0..2.
            switch (position) {
                case 0:
                    bundle.putString("type", "");
                    pwChildFragment.setArguments(bundle);
                    break;
                case 1:
                    bundle.putString("type", "1");
                    pwChildFragment.setArguments(bundle);
                    break;
                case 2:
                    bundle.putString("type", "4");
                    pwChildFragment.setArguments(bundle);
                    break;
            }

            return pwChildFragment;
        }

        /**
         * POSITION_NONE marks every page as stale when the data set changes, so the pager rebuilds
         * its pages rather than keeping them.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

}

/*
 * Shows a three-tab order list: a scrollable indicator strip above a swipeable pager whose pages
 * are each a new BossChildFragment. initView connects the indicator to the pager through an
 * IndicatorViewPager and installs TabAdapter. TabAdapter draws each tab label from names and
 * builds each page with a "type" argument chosen by position. The lazy-visibility hooks are left
 * empty, so all setup happens once in initView.
 */
package com.callenix.peiwan.mvp.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.LazyFragment;
import com.callenix.peiwan.mvp.order.ui.BossChildFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.TextWidthColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * 我的訂單
 */
public class BossFragment extends LazyFragment {

    //页面
    private IndicatorViewPager indicatorViewPager;
    //滚动选择条
    private ScrollIndicatorView indicator;
    private LayoutInflater inflate;
    /**
     * Tab labels; their count sets getCount, and their order must match the position cases in
     * getFragmentForPage.
     */
    private String[] names = new String[]{"全部", "待评价", "已完成"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_boss;
    }

    @Override
    protected void initView(View container, Bundle savedInstanceState) {
        //可滑动的page
        SViewPager viewPager = (SViewPager) findViewById(R.id.moretab_viewPager);
        viewPager.setCanScroll(true);
        //选择条
        indicator = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        // The selected tab text takes the theme colour and the others take black_content, with the
        // colour blended as the pager scrolls.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(mContext, R.color.colorTheme, R.color.black_content));

        TextWidthColorBar barDrawable = new TextWidthColorBar(mContext, indicator, getResources().getColor(R.color.colorTheme), 5);
        //设置滚动条
        indicator.setScrollBar(barDrawable);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

        // The inflater must exist before setAdapter, since the adapter can ask for tab views at
        // once and getViewForTab uses this field.
        inflate = LayoutInflater.from(mContext);
        indicatorViewPager.setAdapter(new TabAdapter(getChildFragmentManager()));

        indicator.setSplitAuto(true);

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {


        TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }


        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A tab view passed in is reused and tab_textview is inflated only when none is given;
            // the layout root is cast straight to TextView.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_textview, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(names[position]);
            int padding = SizeUtils.dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A new child fragment is built on each request; position 0 passes an empty type, 1
            // passes "1" and 2 passes "4", while any other position returns the fragment with no
            // arguments at all.
            Fragment fragment = new BossChildFragment();

            Bundle bundle = new Bundle();

            switch (position) {
                case 0:
                    //全部
                    bundle.putString("type", "");
                    fragment.setArguments(bundle);
                    return fragment;
                case 1:
                    //待评价
                    bundle.putString("type", "1");
                    fragment.setArguments(bundle);
                    return fragment;
                case 2:
                    //已完成
                    bundle.putString("type", "4");
                    fragment.setArguments(bundle);
                    return fragment;
                default:
                    return fragment;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager drop and rebuild its fragments whenever
            // the adapter data changes, rather than keeping the old ones at the same positions.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }


    }

}

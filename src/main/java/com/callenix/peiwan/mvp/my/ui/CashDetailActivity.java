/*
 * Shows salary details in two tabs, each page a FragmentCashDetail told which list to show by a
 * "type" argument. initData links a scrolling tab indicator to a swipeable SViewPager through
 * IndicatorViewPager and sets TabAdapter. TabAdapter takes its tab count and labels from names.
 * TabAdapter uses the inflater field, so initData assigns it before calling setAdapter.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * 工资明细
 */
public class CashDetailActivity extends BaseHeaderActivity {

    private ScrollIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    /**
     * Tab labels; their order fixes the page order, with index 0 mapped to type "1" and index 1 to
     * type "2".
     */
    private String[] names = {"审批中", "已发放"};

    @Override
    public void initData() {
        SViewPager viewPager = (SViewPager) findViewById(R.id.moretab_viewPager);
        viewPager.setCanScroll(true);
        indicator = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        // Tab text color moves between colorTheme and black_content as the pages change.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(mContext, R.color.colorTheme, R.color.black_content));
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(mContext);
        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        indicator.setSplitAuto(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_detail;
    }

    @Override
    public void initListener() {

    }

    @Override
    public String setTitle() {
        return "工资明细";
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
            // Reuses the view it is given when there is one; tab_top_textview's root must be a
            // TextView, since it is cast directly below.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top_textview, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(names[position]);
            // Converts 10 dp to pixels for the device density, e.g. 20 px on a density-2 screen.
            int padding = SizeUtils.dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Bundle bundle = new Bundle();
            // A new fragment is built on every call; positions other than 0 and 1 would get no
            // arguments, but getCount limits positions to those two.
            Fragment fragment = new FragmentCashDetail();
            switch (position) {
                case 0:
                    bundle.putString("type", "1");
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    bundle.putString("type", "2");
                    fragment.setArguments(bundle);
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every existing page as changed on a
            // data-set notification, so pages are rebuilt rather than kept.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }
}

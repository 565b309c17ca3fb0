/*
 * Shows the diamond transaction history as three swipeable tabs labelled all, income and expense.
 * initData connects a ScrollIndicatorView tab strip to an SViewPager through IndicatorViewPager.
 * TabAdapter supplies the tab labels from names and one WalletCommonFragment per page. Every page
 * uses the same diamond-detail endpoint and differs only in the "type" argument passed to its
 * fragment.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * 钻石明细
 */

public class DiamondDetailActivity extends BaseHeaderActivity {
    private ScrollIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Tab labels; the array's length sets the tab count, and its order must match the cases in
     * getFragmentForPage.
     */
    private String[] names = new String[]{"全部", "收入", "支出"};
    /**
     * Assigned in initData before the adapter is attached, because getViewForTab uses it to
     * inflate tabs.
     */
    private LayoutInflater inflate;


    @Override
    public void initData() {
        SViewPager viewPager_vertical = (SViewPager) findViewById(R.id.moretab_viewPager);
        viewPager_vertical.setCanScroll(true);

        indicator = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        // The selected tab's text takes the theme color and the other tabs use light_black.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(mContext, R.color.colorTheme, R.color.light_black));
        // With three pages, a limit of 2 keeps every page alive, so switching tabs does not
        // rebuild them.
        viewPager_vertical.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager_vertical);
        inflate = LayoutInflater.from(mContext);
        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        indicator.setSplitAuto(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diamond_detail;
    }

    @Override
    public void initListener() {

    }

    @Override
    public String setTitle() {
        return "钻石明细";
    }


    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {

            // A recycled tab view is reused and only relabelled. A new one is inflated from
            // tab_top_textview, whose root must be a TextView for the cast below.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top_textview, container, false);
            }
            TextView textview = (TextView) convertView;
            textview.setText(names[position]);
            int padding = SizeUtils.dp2px(10);
            textview.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        /**
         * Builds a new fragment on each call with a "type" filter: "" for all (position 0 and any
         * unexpected position), "2" for income and "1" for expense. For example, position 2 yields
         * type "1" with the diamond-detail URL.
         */
        @Override
        public Fragment getFragmentForPage(int position) {
            final WalletCommonFragment commonFragment = new WalletCommonFragment();
            final Bundle bundle1 = new Bundle();
            switch (position) {
                case 0:
                    bundle1.putString("type", "");
                    bundle1.putString("url", Api.WALLET_DIAMOND_DETAIL);
                    commonFragment.setArguments(bundle1);
                    break;
                case 1:
                    //收入
                    bundle1.putString("type", "2");
                    bundle1.putString("url", Api.WALLET_DIAMOND_DETAIL);
                    commonFragment.setArguments(bundle1);
                    break;
                case 2:
                    //支出
                    bundle1.putString("type", "1");
                    bundle1.putString("url", Api.WALLET_DIAMOND_DETAIL);
                    commonFragment.setArguments(bundle1);
                    break;
                default:
                    bundle1.putString("type", "");
                    bundle1.putString("url", Api.WALLET_DIAMOND_DETAIL);
                    commonFragment.setArguments(bundle1);
                    break;
            }
            return commonFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return FragmentStatePagerAdapter.POSITION_NONE;
        }

    }


}

/*
 * Shows a two-tab pager whose tab titles come from names and whose pages are each a FragmentAtten.
 * Each page learns which list to show through a "type" argument: "1" for the first tab and "2" for
 * the second. initData builds the indicator, pager and adapter, then opens the tab given by the
 * "index" intent extra, or the first tab when that extra is missing.
 */
package com.callenix.peiwan.mvp.my.ui;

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
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * 我的关注
 */

public class MyAttentionActivity extends BaseHeaderActivity {
    /**
     * Order matters: indexes 0 and 1 here must line up with the "1" and "2" types chosen in
     * getFragmentForPage, and the array length is the tab count.
     */
    private String[] names = {"我关注的", "我的粉丝"};
    private IndicatorViewPager indicatorViewPager;
    private ScrollIndicatorView indicator;
    private LayoutInflater inflate;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_attention;
    }

    @Override
    public void initData() {
        SViewPager viewPager = findViewById(R.id.moretab_viewPager);
        viewPager.setCanScroll(true);
        indicator = findViewById(R.id.moretab_indicator);


        OnTransitionTextListener transitionTextListener = new OnTransitionTextListener()
                .setColorId(mContext, R.color.colorTheme, R.color.black_content);
        indicator.setOnTransitionListener(transitionTextListener);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

        // Assigned before the adapter is set, because getViewForTab inflates its tabs through it.
        inflate = LayoutInflater.from(mContext);

        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));

        indicator.setSplitAuto(true);
        indicatorViewPager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
    }

    @Override
    public String setTitle() {
        return "我的关注";
    }

    @Override
    public void initListener() {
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
            // A recycled tab view is reused as is, and only its text and padding are reset. The
            // layout's root must be a TextView for the cast below.
            if (convertView == null)
                convertView = inflate.inflate(R.layout.tab_top_textview, container, false);
            TextView textView = (TextView) convertView;
            textView.setText(names[position]);
            // Ten dp of horizontal padding on each side, converted to pixels for the screen
            // density.
            int padding = SizeUtils.dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            FragmentAtten fragment = new FragmentAtten();
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    bundle.putString("type", "1");
                    fragment.setArguments(bundle);
                    break;

                case 1:
                    bundle.putString("type", "2");
                    fragment.setArguments(bundle);
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on a data-set refresh, so
            // pages are recreated rather than kept.
            return PagerAdapter.POSITION_NONE;
        }
    }
}

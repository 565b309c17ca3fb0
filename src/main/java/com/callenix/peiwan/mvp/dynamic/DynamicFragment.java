/*
 * Hosts a two-tab pager of dynamic feeds, recommended and followed, plus a release button.
 * initData wires the scroll indicator to the SViewPager through an IndicatorViewPager. Its
 * TabAdapter supplies both the tab labels from names and a new child fragment for each page. Tab
 * text colours come from the active skin, with fallbacks when the skin has none. Tapping release
 * first checks login, and only a logged-in user reaches DynamicReleaseActivity.
 */
package com.callenix.peiwan.mvp.dynamic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.base.BaseFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicAttenFragment;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicRecommendFragment;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicReleaseActivity;
import com.callenix.peiwan.mvp.home.ui.HomeFragmentMain;
import com.callenix.peiwan.util.LoginUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.viewpager.SViewPager;

import skin.support.content.res.SkinCompatResources;

public class DynamicFragment extends BaseFragment implements View.OnClickListener {

    private ScrollIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Tab labels; their length is the page count TabAdapter reports, and positions 0 and 1 map to
     * the recommend and follow fragments.
     */
    private String[] names = {"推荐", "关注"};
    private TextView tvRelease;

    @Override
    protected Boolean isEventBus() {
        return false;
    }

    @Override
    protected void initData() {
        tvRelease=(TextView) findViewById(R.id.tv_release);
        tvRelease.setOnClickListener(this);
        SViewPager viewPager = (SViewPager) findViewById(R.id.moretab_viewPager);
        viewPager.setCanScroll(true);
        indicator = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        indicator.setScrollBar(new ColorBar(mContext, 0, 0));

        // The skin library can return 0 for a colour it lacks; 0 then triggers a fallback, to the
        // app's own resource for the selected colour and a fixed grey for the unselected one.
        int selectColor = SkinCompatResources.getInstance().getColor(R.color.main_indicator_select_textcolor);
        if (selectColor == 0) {
            selectColor = getResources().getColor(R.color.main_indicator_select_textcolor);
        }
        int unselectColor = SkinCompatResources.getInstance().getColor(R.color.main_indicator_unselect_textcolor);
        if (unselectColor == 0) {
            unselectColor = Color.parseColor("#666666");
        }

        // Selected tab text is drawn at size 16 and unselected text at size 14, using the two
        // colours chosen above.
        indicator.setOnTransitionListener(new HomeFragmentMain.OnTransitionTextBoldListener().setColor(selectColor, unselectColor).setSize(16, 14));
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // getChildFragmentManager makes the page fragments children of this fragment rather than
        // of its activity.
        indicatorViewPager.setAdapter(new TabAdapter(getChildFragmentManager()));
        indicator.setSplitAuto(true);

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        // The login check runs before the view id test, so any click from a logged-out user goes
        // to the login screen instead.
        if (!LoginUtils.isLogin()) {
            LoginUtils.goLogin(mContext);
            return;
        }
        if(view.getId()== R.id.tv_release){
            intent.setClass(mContext, DynamicReleaseActivity.class);
            startActivity(intent);
        }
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
            // A recycled tab view is reused; only a null convertView inflates tab_textview, whose
            // root has to be a TextView for the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_textview, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(names[position]);
            textView.setGravity(Gravity.CENTER | Gravity.BOTTOM);
            // 10dp of horizontal padding on each side, converted to pixels for the current screen
            // density.
            int padding = SizeUtils.dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = new DynamicRecommendFragment();
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    return fragment;
                case 1:
                    return new DynamicAttenFragment();
            }
            bundle.putString("type", "");
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are destroyed and rebuilt rather than kept.
            return PagerAdapter.POSITION_NONE;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }
}

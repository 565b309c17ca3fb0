/*
 * Requests the user's personality items from the presenter with the login token, then builds a tab
 * bar and pager with one tab per returned entry. The list is kept in a static field that the
 * adapter reads for the tab count, the titles and the kind of each page, and each page gets its
 * position as a "tag" argument. An update event stores the tab to reopen and requests the list
 * again; the success callback then rebuilds the pager on that tab. The static list is cleared when
 * the activity is destroyed.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.PersonalityBean;
import com.callenix.peiwan.mvp.my.contract.MyPersonalityDressContract;
import com.callenix.peiwan.mvp.my.fragment.MyPersonalityDataCardFragment;
import com.callenix.peiwan.mvp.my.fragment.MyPersonalityFragment;
import com.callenix.peiwan.mvp.my.presenter.MyPersonalityDressPresenter;
import com.callenix.peiwan.mvp.personinfo.bean.PersonalityUpdataBean;
import com.callenix.peiwan.util.LoginUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPersonalityActivity extends BaseMvpActivity<MyPersonalityDressPresenter> implements MyPersonalityDressContract.MyPersonalityDressView {

    @BindView(R.id.personality_tab)
    ScrollIndicatorView personalityTab;
    @BindView(R.id.personality_vp)
    SViewPager personalityVp;
    /**
     * Tab to select after each load. It starts at the first tab and is replaced by the tag carried
     * in an update event.
     */
    private int tag = 0;
    /**
     * Set on every successful load before the adapter is created, since the adapter methods read
     * it directly. Because it is static, one value is shared by all instances.
     */
    public static List<PersonalityBean> myPersonalityList;

    @Override
    protected Boolean isEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_personality;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("我的装扮");

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        mPresenter.getMyPersonalityInfo(map);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void MyPersonalityInfoSuccess(List<PersonalityBean> myPersonalityList) {
        // Stored first so that the adapter built below sees the new list.
        MyPersonalityActivity.myPersonalityList = myPersonalityList;

        // Each call creates a new bar, transition listener and IndicatorViewPager over the same
        // two views, so a reload replaces the previous adapter instead of updating it.
        DrawableBar drawableBar = new DrawableBar(mContext, R.mipmap.my_personality_line_bg);
        personalityTab.setScrollBar(drawableBar);
        // Selected tabs use size 15 in black and unselected tabs use size 12 in grey; both are
        // passed to the transition listener class from PersonalityDressUpActivity.
        int selectSize = 15;
        int unselectSize = 12;
        int selectColor = getResources().getColor(R.color.black);
        int unselectColor = Color.parseColor("#888888");
        Indicator.OnTransitionListener onTransitionTextListener = new PersonalityDressUpActivity.OnTransitionTextBoldListener()
                .setColor(selectColor, unselectColor)
                .setSize(selectSize, unselectSize);
        personalityTab.setOnTransitionListener(onTransitionTextListener);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(personalityTab, personalityVp);
        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));

        // Reopens the tab from the last update event without animation; on the first load this is
        // tab 0.
        indicatorViewPager.setCurrentItem(tag, false);
        // The limit equals the entry count, for example 4 for 4 entries, so every page stays
        // created while the user switches tabs.
        indicatorViewPager.setPageOffscreenLimit(myPersonalityList.size());
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return myPersonalityList.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top_right_pic, container, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tab_top_right_tv);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.tab_top_right_iv);
            textView.setText(myPersonalityList.get(position).getType_name());
            // INVISIBLE hides the image but keeps its space, so tab widths stay the same.
            imageView.setVisibility(View.INVISIBLE);

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = new MyPersonalityFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("tag", position);
            // Only an entry whose type name is exactly "资料卡" gets the data-card fragment. The same
            // bundle holding the position is attached to whichever fragment is returned.
            if (myPersonalityList.get(position).getType_name().equals("资料卡")) {
                fragment = new MyPersonalityDataCardFragment();
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are recreated on a data-set refresh instead of reused.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    protected MyPersonalityDressPresenter createPresenter() {
        return new MyPersonalityDressPresenter(this);
    }

    /**
     * Runs on the main thread; it saves the tab to reopen and requests the list again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataInfo(PersonalityUpdataBean personalityUpdataBean) {
        tag = personalityUpdataBean.getTag();

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        mPresenter.getMyPersonalityInfo(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static list so that the loaded data is not kept after the activity is gone.
        myPersonalityList = null;
    }
}

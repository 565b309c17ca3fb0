/*
 * Hosts the home screen's two swipeable tabs and opens search when the search bar is tapped.
 * initData sets up the tab indicator with a bold text style that fades color and size between
 * skin-aware colors, links it to the view pager through an IndicatorViewPager, and sends a stats
 * event when the second tab is shown. TabAdapter supplies both the tab labels and the page
 * fragments, and OnTransitionTextBoldListener turns each tab's transition progress into a text
 * color and size. The view fields must already be bound from the layout before initData runs.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.base.BaseFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicRecommendFragment;
import com.callenix.peiwan.mvp.home.fragment.PWNearbyClassFragment;
import com.callenix.peiwan.mvp.order.OrderCompleteCouponHelper;
import com.callenix.peiwan.util.BaiduStat;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.utils.ColorGradient;
import com.shizhefei.view.viewpager.SViewPager;

import skin.support.content.res.SkinCompatResources;

/**
 *  首页的viewpage父类
 *
 */
public class HomeFragmentMain extends BaseFragment {

    /**
     * Filled in from the layout by HomeFragmentMain_ViewBinding, so it is null until the view is
     * bound.
     */
    FixedIndicatorView scrollIndicator;
    SViewPager viewPager;
    TextView tvSearchHint;
    LinearLayout searchLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_main;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

        //指示器滚动，下面颜色条
        scrollIndicator.setSplitMethod(FixedIndicatorView.SPLITMETHOD_WRAP);
        // A color bar built with zero color and zero height leaves no visible underline beneath
        // the selected tab.
        scrollIndicator.setScrollBar(new ColorBar(mContext, 0, 0));
        int mSelectUserColor = SkinCompatResources.getInstance().getColor(R.color.main_indicator_select_textcolor);
        // A result of 0 from the skin resources is treated as no skin color, so the app's own
        // color resource is used instead.
        if (mSelectUserColor == 0) {
            mSelectUserColor = getResources().getColor(R.color.main_indicator_select_textcolor);
        }
        int mUnSelectUserColor = SkinCompatResources.getInstance().getColor(R.color.main_indicator_unselect_textcolor);
        if (mUnSelectUserColor == 0) {
            mUnSelectUserColor = getResources().getColor(R.color.main_indicator_unselect_textcolor);
        }

        // Sizes are in sp: the selected tab grows to 20 and the others shrink to 15.
        scrollIndicator.setOnTransitionListener(new OnTransitionTextBoldListener().setColor(mSelectUserColor, mUnSelectUserColor)
                .setSize(20, 15));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(scrollIndicator, viewPager);
        indicatorViewPager.setAdapter(new TabAdapter(getChildFragmentManager()));
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Index 1 is the nearby-people tab, so the stats event fires each time the user
                // moves onto it.
                if (currentItem==1){
                    BaiduStat.onEvent(mContext,"nearbyPeople");
                }
            }
        });
        OrderCompleteCouponHelper.getFreeCoupon();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Called by the search layout's click binding.
     */
    public void onViewClicked() {
        startActivity(new Intent(mContext, SearchActivity.class));
    }


    /**
     * Applied to every tab on each transition: the text is always drawn fake-bold, while color and
     * size are interpolated from the unselected value at offset 0 to the selected value at offset
     * 1.
     */
    public static class OnTransitionTextBoldListener implements Indicator.OnTransitionListener {

        /**
         * A value of -1 means no size has been set, and onTransition then leaves the text size
         * alone.
         */
        private float selectSize = -1;
        private float unSelectSize = -1;
        private ColorGradient gradient;
        /**
         * Difference between the selected and unselected size, added in proportion to the
         * transition offset.
         */
        private float dFontFize = -1;
        /**
         * Decides whether the sizes are raw pixels or sp when they are applied.
         */
        private boolean isPxSize = false;

        public OnTransitionTextBoldListener() {
        }

        public OnTransitionTextBoldListener(float selectSize,
                                            float unSelectSize, int selectColor, int unSelectColor) {
            setColor(selectColor, unSelectColor);
            setSize(selectSize, unSelectSize);
        }

        /**
         * @param selectSize   单位sp
         * @param unSelectSize 单位sp
         */
        public final OnTransitionTextBoldListener setSize(float selectSize, float unSelectSize) {
            // Resets the pixel flag, so setSizeId has to set it again after calling this method.
            this.isPxSize = false;
            this.selectSize = selectSize;
            this.unSelectSize = unSelectSize;
            // With the values used here, 20 − 15 gives a size step of 5.
            dFontFize = selectSize - unSelectSize;
            return this;
        }

        public final OnTransitionTextBoldListener setValueFromRes(Context context, int selectColor, int unSelectColor, int selectSize, int unSelectSize) {
            setColorId(context, selectColor, unSelectColor);
            setSizeId(context, selectSize, unSelectSize);
            return this;
        }

        public final OnTransitionTextBoldListener setColorId(Context context, int selectResColor, int unSelectResColor) {
            Resources res = context.getResources();
            setColor(res.getColor(selectResColor), res.getColor(unSelectResColor));
            return this;
        }

        public final OnTransitionTextBoldListener setSizeId(Context context, int selectResSize, int unSelectResSize) {
            Resources res = context.getResources();
            setSize(res.getDimensionPixelSize(selectResSize), res.getDimensionPixelSize(unSelectResSize));
            // This must come after setSize, because setSize turns the flag off.
            this.isPxSize = true;
            return this;
        }

        public final OnTransitionTextBoldListener setColor(int selectColor, int unSelectColor) {
            // The gradient runs from the unselected color at step 0 to the selected color at step
            // 100.
            gradient = new ColorGradient(unSelectColor, selectColor, 100);
            return this;
        }

        public TextView getTextView(View tabItemView, int position) {
            // Assumes each tab view is itself a TextView, which matches what TabAdapter inflates.
            return (TextView) tabItemView;
        }

        @Override
        public void onTransition(View view, int position, float positionOffset) {
            TextView tabitem = getTextView(view, position);
            tabitem.getPaint().setFakeBoldText(true);
            if (gradient != null) {
                // The offset is scaled to a gradient step, so an offset of 0.5 picks step 50,
                // halfway between the two colors.
                tabitem.setTextColor(gradient.getColor((int) (positionOffset * 100)));
            }

            // Both sizes must be positive, so the default of -1 skips resizing entirely.
            if (unSelectSize > 0 && selectSize > 0) {
                if (isPxSize) {
                    tabitem.setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectSize + dFontFize * positionOffset);
                } else {
                    // Without a unit the size is in sp: an offset of 0.5 gives 15 + 5 × 0.5 =
                    // 17.5.
                    tabitem.setTextSize(unSelectSize + dFontFize * positionOffset);
                }
            }
        }
    }

    /**
     * Supplies both the indicator tab views and the child fragments for the view pager.
     */
    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * The number of entries sets the page count, so the tab labels and the fragment positions
         * must stay in step.
         */
        private String[] names = {"首页", "附近的人"};

        TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused and only its text and layout are updated.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_textview, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(names[position]);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // A 6 dp margin on each side separates the wrap-content tabs.
            params.leftMargin = SizeUtils.dp2px(6);
            params.rightMargin = SizeUtils.dp2px(6);
            textView.setLayoutParams(params);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new HomeFragmentChild();
                    break;
                case 1:
                    fragment = new PWNearbyClassFragment();
                    break;
                default:
                    fragment = new DynamicRecommendFragment();
                    Bundle args = new Bundle();
                    args.putString("type", "");
                    fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes the pager rebuild its pages whenever the data
            // set is notified.
            return PagerAdapter.POSITION_NONE;
        }
    }


}

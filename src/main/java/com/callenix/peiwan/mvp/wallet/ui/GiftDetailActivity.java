/*
 * Shows gift-related history as three equal-width tabs labelled gift, naming and guarding, each
 * backed by a GiftDetailTypeFragment created with type 1, 2 or 3. initData joins the bound
 * FixedIndicatorView and SViewPager through IndicatorViewPager, then opens the tab given by the
 * Intent's "type" extra. OnTransitionBoldTextListener adds bold text to the tab color change, and
 * the back button finishes the activity.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.wallet.fragment.GiftDetailTypeFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.Arrays;
import java.util.List;

public class GiftDetailActivity extends BaseActivity {

    @BindView(R.id.indicator_gift_detail)
    FixedIndicatorView indicatorView;
    @BindView(R.id.svp_gift_detail)
    SViewPager viewPager;

    @Override
    public void initData() {
        // Gives each tab an equal share of the strip's width.
        indicatorView.setSplitMethod(FixedIndicatorView.SPLITMETHOD_EQUALS);
        int selectColor = Color.parseColor("#333333");
        // Minimum and maximum size are both 16, so tabs change color between black and #333333
        // without resizing.
        indicatorView.setOnTransitionListener(new OnTransitionBoldTextListener(16, 16, Color.BLACK, selectColor));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setAdapter(new GiftDetailIndicatorAdapter(getSupportFragmentManager()));
        final Intent intent = getIntent();
        // The "type" extra is used as a zero-based tab index that defaults to 0. For example, 2
        // opens the third tab, whose fragment was created with type 3. Passing false skips the
        // scroll animation.
        int type = intent.getIntExtra("type", 0);
        indicatorViewPager.setCurrentItem(type, false);
    }

    @OnClick(R.id.ib_back)
    void clickBack() {
        finish();
    }

    /**
     * Returns false for the base class's header flag; this layout supplies its own back button,
     * handled by clickBack.
     */
    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_detail;
    }

    @Override
    public void initListener() {

    }


    static class GiftDetailIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * All three fragments are created when the adapter is built, and getFragmentForPage
         * returns these same instances rather than new ones; the list's order sets the tab order.
         */
        private List<GiftDetailTypeFragment> fragments = Arrays.asList(GiftDetailTypeFragment.newInstance(1),GiftDetailTypeFragment.newInstance(2),GiftDetailTypeFragment.newInstance(3));
        /**
         * Labels line up by index with fragments, and getCount uses fragments.size(), so both
         * lists must stay the same length.
         */
        private List<String> titles = Arrays.asList("礼物","冠名","守护");

        public GiftDetailIndicatorAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TextView textView;
            // A new tab view is a centered TextView that fills its slot; a recycled one is reused
            // and only gets new text and size.
            if (convertView == null) {
                textView = new TextView(container.getContext());
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER);
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(titles.get(position));
            textView.setTextSize(SizeUtils.sp2px(13));
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments.get(position);
        }
    }

    public static class OnTransitionBoldTextListener extends OnTransitionTextListener {
        public OnTransitionBoldTextListener(float minSize, float maxSize, int minColor, int maxColor) {
            super(minSize, maxSize, minColor, maxColor);
        }

        @Override
        public void onTransition(View view, int position, float positionOffset) {
            super.onTransition(view, position, positionOffset);
            TextView textView = getTextView(view, position);
            TextPaint tp = textView.getPaint();
            if (positionOffset == 1.0f) {
                tp.setFakeBoldText(true);
            } else {
                tp.setFakeBoldText(false);
            }
        }
    }

}

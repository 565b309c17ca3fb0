/*
 * Fills a ViewPager with MainViewPagerAdapter pages and keeps a page indicator in step with the
 * selected page. The isGame argument defaults to false when it is absent and is passed to the
 * adapter. getArguments must return non-null, since it is dereferenced directly.
 */
package com.callenix.peiwan.mvp.chatroom.fragment;

import android.support.v4.view.ViewPager;

import com.callenix.baselibrary.base.BaseFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.MainViewPagerAdapter;
import com.callenix.peiwan.mvp.chatroom.widget.PageIndicatorView;

public class EmojiFragment extends BaseFragment{
    private ViewPager viewPager;
    private PageIndicatorView indicatorView;
    private Boolean isGame;

    @Override
    protected void initData() {
        isGame=getArguments().getBoolean("isGame",false);
        viewPager=(ViewPager)findViewById(R.id.view_pager);
        indicatorView=(PageIndicatorView)findViewById(R.id.indicator_view);
        final MainViewPagerAdapter adapter=new MainViewPagerAdapter(mContext,isGame);
        viewPager.setAdapter(adapter);
        // The indicator's page count is fixed here from the adapter's count at setup time.
        indicatorView.initIndicator(adapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
               // Only this callback is used: it moves the indicator whenever the pager selects a
               // new page.
               indicatorView.setSelectedPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emoji;
    }

    @Override
    protected void initListener() {

    }

}

/*
 * Shows four ranking pages in a tabbed pager under a header whose background follows the current
 * page. initData reads the "type" extra as the first page index and builds the indicator and
 * adapter. It keeps the header in step through viewPageBg, called directly for the first page and
 * from the page-change listener afterwards. TabAdapter supplies a plain text tab and a new
 * fragment for each of the four positions.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.fragment.CharmFragment;
import com.callenix.peiwan.mvp.chatroom.fragment.GuardFragment;
import com.callenix.peiwan.mvp.chatroom.fragment.LoveWallFragment;
import com.callenix.peiwan.mvp.chatroom.fragment.VolvoFragment;
import com.callenix.peiwan.mvp.home.ui.HomeFragmentMain;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * 房间真爱见证
 */
public class ChatRoomLoveWallActivity extends BaseActivity {

    ScrollIndicatorView indicatorView;
    SViewPager viewPager;
    RelativeLayout chatRoomLoveTitleRl;
    IndicatorViewPager indicatorViewPager;
    /**
     * Starting page index from the "type" extra, 0 when the extra is absent; ChatRoomListFragment
     * sends values from 0 to 3.
     */
    private int item = 0;

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_love_wall;
    }

    @Override
    public void initData() {
        item = getIntent().getIntExtra("type", 0);
        // A drawable image, rather than a plain line, marks the selected tab.
        DrawableBar drawableBar = new DrawableBar(mContext, R.mipmap.love_wall_line_bg);
        indicatorView.setScrollBar(drawableBar);
        // The transition listener moves tab text between these two colors and the sizes 18 and 14
        // as the selection changes.
        int colorFrom = getResources().getColor(R.color.white);
        int colorTo = Color.parseColor("#ffffff");
        indicatorView.setOnTransitionListener(new HomeFragmentMain.OnTransitionTextBoldListener()
                .setColor(colorFrom, colorTo).setSize(18, 14));
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        // The page-change listener is registered only after this call, so no callback fires for
        // the first page, which is why viewPageBg(item) is called directly below.
        indicatorViewPager.setCurrentItem(item, false);
        // A limit of 4 covers all four pages, so each page fragment stays alive once created
        // instead of being torn down when it is two tabs away.
        indicatorViewPager.setPageOffscreenLimit(4);
        viewPageBg(item);
        viewPager.setCanScroll(true);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                viewPageBg(currentItem);
            }
        });
    }

    //viewpager切换背景变化
    private void viewPageBg(int position) {
        // Positions 0 to 3 each pick one header image, and any other position leaves the
        // background as it was. Nothing happens while chatRoomLoveTitleRl is null.
        switch (position) {
            case 0:
                if (chatRoomLoveTitleRl != null) {
                    chatRoomLoveTitleRl.setBackgroundResource(R.mipmap.header_love_wall_title_bg);
                }
                break;
            case 1:
                if (chatRoomLoveTitleRl != null) {
                    chatRoomLoveTitleRl.setBackgroundResource(R.mipmap.header_volvo_rank_title_bg);
                }
                break;
            case 2:
                if (chatRoomLoveTitleRl != null) {
                    chatRoomLoveTitleRl.setBackgroundResource(R.mipmap.header_charm_rank_title_bg);
                }
                break;
            case 3:
                if (chatRoomLoveTitleRl != null) {
                    chatRoomLoveTitleRl.setBackgroundResource(R.mipmap.header_guard_rank_title_bg);
                }
                break;
        }
    }

    @Override
    public void initListener() {

    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Tab labels. Their order is the index contract shared by the "type" extra, viewPageBg and
         * getFragmentForPage.
         */
        private String[] name = new String[]{"真爱见证", "富豪榜", "魅力榜", "守护榜"};

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return name.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TextView textView;
            // The inflated root of tab_textview is cast straight to TextView, so that layout must
            // be a TextView itself.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_textview, null);
            }
            textView = (TextView) convertView;
            textView.setText(name[position]);
            // Each tab is 80dp wide with its text at bottom centre, raised by a 10dp bottom
            // margin, and its height follows the strip.
            textView.setWidth(SizeUtils.dp2px(80));
            textView.setGravity(Gravity.CENTER | Gravity.BOTTOM);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.bottomMargin = SizeUtils.dp2px(10);
            textView.setLayoutParams(params);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // The LoveWallFragment is built before the switch, so it is also the fallback for any
            // position outside 0 to 3; its bundle is empty.
            LoveWallFragment loveFragment = new LoveWallFragment();
            Bundle bundle = new Bundle();
            loveFragment.setArguments(bundle);
            switch (position) {
                case 0:
                    return loveFragment;
                case 1:
                    return new VolvoFragment();
                case 2:
                    return new CharmFragment();
                case 3:
                    return new GuardFragment();
            }
            return loveFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed whenever the adapter is notified.
            return PagerAdapter.POSITION_NONE;
        }
    }

    //返回按钮
    public void onViewClicked() {
        // Ends this activity and returns to the screen that started it.
        finish();
    }
}

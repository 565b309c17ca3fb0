/*
 * Hosts the order screen as a non-swipeable pager whose tabs depend on the user's role from
 * LoginUtils.isPW. That role gives either two tabs (a PWFragment, then a BossFragment) or a single
 * BossFragment tab. Two unfinished-order counts arrive as arguments through newInstance, are read
 * in onCreate, and are shown as badges attached to the tab labels in onActivityCreated.
 * onUserVisible rebuilds the adapter when the role has changed since it was made. The tab
 * indicator bolds and recolours the selected label, finding the TextView inside each tab view.
 */
package com.callenix.peiwan.mvp.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.LazyFragment;
import com.callenix.peiwan.mvp.home.ui.HomeFragmentMain;
import com.callenix.peiwan.util.LoginUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import skin.support.content.res.SkinCompatResources;

/**
 * 我的订单
 * 添加角标功能
 */
public class OrdersFragment extends LazyFragment {

    //页面
    private IndicatorViewPager indicatorViewPager;
    //滚动选择条
    private ScrollIndicatorView indicator;
    private SViewPager viewPager;
    private LayoutInflater inflate;

    private Badge peiwanBadge;
    private Badge bossBadge;

    public static String ARG_ORDER_BOSS = "arg_order_boss";//陪玩界面下我下的单
    public static String ARG_ORDER_PW = "arg_order_pw";//陪玩界面下接单

    //未完成订单数
    private int bossOrders = 0;
    private int peiwanOrders = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orders;
    }

    /**
     * The counts must be set through this factory, because onCreate reads getArguments without a
     * null check.
     */
    public static OrdersFragment newInstance(int arg1 ,int arg2) {
        Bundle args = new Bundle();
        args.putInt(ARG_ORDER_BOSS,arg1);
        args.putInt(ARG_ORDER_PW,arg2);

        OrdersFragment fragment = new OrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle =getArguments();
        // A key that is absent reads as 0.
        bossOrders = bundle.getInt(ARG_ORDER_BOSS);
        peiwanOrders = bundle.getInt(ARG_ORDER_PW);
    }

    @Override
    protected void initView(View container, Bundle savedInstanceState) {
        //可滑动的page
        viewPager = (SViewPager) findViewById(R.id.moretab_viewPager);
        // Swiping is off, so pages change only by tapping a tab.
        viewPager.setCanScroll(false);
        //选择条
        indicator = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        // Both colours are read from the active skin's resources at the moment the view is built.
        int colorSel = SkinCompatResources.getInstance().getColor(R.color.main_indicator_select_textcolor);
        int colorUnsel = SkinCompatResources.getInstance().getColor(R.color.main_indicator_unselect_textcolor);
        indicator.setOnTransitionListener(new HomeFragmentMain.OnTransitionTextBoldListener(){
            /**
             * 重写getTextView，返回TabView里的TextView，
             * 作用如下：<br/>
             * 1.缩放的时候能获取到需要缩放的TextView<br/>
             * 2.改变颜色的时候能获取到需要改变颜色的TextView<br/>
             *
             * @param tabItemView
             *            TabView
             * @param position
             *            TabView对应的位置
             * @return
             */
            @Override
            public TextView getTextView(View tabItemView, int position) {
                return findTextView(tabItemView);
            }

            /**
             * 在view找到TextView
             *
             * @param view
             *            view
             * @return 如果view 为TextView或者view内部的子元素（包括子元素的子元素等，递归下去）有TextView则返回，否则返回null
             */
            private TextView findTextView(View view) {
                // Depth-first search that returns the first TextView found in the tab view, or
                // null when there is none.
                if (view instanceof TextView) {
                    return (TextView) view;
                } else if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    int len = viewGroup.getChildCount();
                    for (int i = 0; i < len; i++) {
                        View child = viewGroup.getChildAt(i);
                        TextView textView = findTextView(child);
                        if (textView != null) {
                            return textView;
                        }
                    }
                    return null;
                } else {
                    return null;
                }
            }
        }.setColor(colorSel,colorUnsel));

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

        inflate = LayoutInflater.from(mContext);

        // The adapter records the role it was built for so onUserVisible can detect a change.
        tabAdapter = new TabAdapter(getChildFragmentManager(), LoginUtils.isPW());
        indicatorViewPager.setAdapter(tabAdapter);

        indicator.setSplitAuto(true);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the host activity.
                mActivity.finish();
            }
        });
        // These placeholders keep both fields non-null; with a single tab initBadge replaces only
        // peiwanBadge, so bossBadge stays this view, which is not attached to any tab.
        bossBadge=new QBadgeView(mContext);
        peiwanBadge=new QBadgeView(mContext);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initBadge reads the tab views the adapter created, so it must run after initView has set
        // the adapter; the counts are applied afterwards.
        initBadge();
        bossBadge.setBadgeNumber(bossOrders);
        peiwanBadge.setBadgeNumber(peiwanOrders);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    private TabAdapter tabAdapter;

    @Override
    protected void onUserVisible() {
        // The adapter is replaced only when the role differs from the one it was built with, so
        // ordinary visits keep the existing pages.
        if (tabAdapter.getIsPW() != LoginUtils.isPW()) {
            tabAdapter = new TabAdapter(getChildFragmentManager(), LoginUtils.isPW());
            indicatorViewPager.setAdapter(tabAdapter);
        }
    }

    private void initBadge() {
        // Relies on the indicator's first child being a FixedIndicatorView whose children are
        // LinearLayout tab views with the label TextView first; any other structure fails these
        // casts.
        FixedIndicatorView fixedIndicatorView = (FixedIndicatorView)indicator.getChildAt(0);
        int count = fixedIndicatorView.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout tabView = (LinearLayout)fixedIndicatorView.getChildAt(i);
            TextView tabBtn = (TextView)tabView.getChildAt(0);
            Badge b = new QBadgeView(mContext)
                    .bindTarget(tabBtn)
                    .setBadgeTextSize(9, true)
                    .setBadgePadding(2, true)
                    .setBadgeGravity(Gravity.TOP |Gravity.END);
            // With one tab its badge becomes peiwanBadge; with two, tab 0 gets bossBadge and tab 1
            // gets peiwanBadge, so for a PW user the 我接的单 tab carries the bossOrders count.
            if (count ==1) {
                peiwanBadge = b;
            }else if (i ==0){
                bossBadge = b;
            } else {
                peiwanBadge = b;
            }
        }
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] pwNames = new String[]{"我接的单", "我下的单"};
        private String[] lbNames = new String[]{"我的订单"};
        private String[] names;
        /**
         * The role captured at construction; it selects both the label array and the page mapping.
         */
        private Boolean isPW;


        TabAdapter(FragmentManager fragmentManager, Boolean isPW) {
            super(fragmentManager);
            this.isPW = isPW;
            if (isPW) {
                names = pwNames;
            } else {
                names = lbNames;
            }
        }

        Boolean getIsPW() {
            return isPW;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_textview, container, false);
            }
            TextView textView = (TextView) convertView;
            // Labels are centred at 16sp with 10dp side padding, converted to pixels.
            textView.setGravity(Gravity.CENTER);
            textView.setText(names[position]);
            textView.setTextSize(16f);
            int padding = SizeUtils.dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A non-PW user has the single BossFragment tab, so every position returns one.
            if (!isPW) {
                return new BossFragment();
            }
            // Position 0 gives a PWFragment; position 1 and anything else give a BossFragment.
            switch (position) {
                case 0:
                    //我接的单
                    return new PWFragment();

                case 1:
                    //我下的单
                    return new BossFragment();
                default:
                    return new BossFragment();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page reports as changed, so the pager discards cached fragments rather than
            // reusing them at the same positions.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }


    }

}

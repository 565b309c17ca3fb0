/*
 * Shows a two-tab gift screen, with diamond gifts on tab 0 and gold bean gifts on tab 1. The
 * FixedIndicatorView tab strip and the ViewPager are linked through one IndicatorViewPager, and
 * the inner adapter supplies both the tab views and a fragment for each page. Both click handlers
 * read indicatorViewPager's current index, and only initData assigns that field. The right title
 * text uses the index to open a detail screen. The exchange button uses it to find the fragment
 * already created for that page and calls that fragment's own exchange method.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.wallet.fragment.MyDiamondGiftFragment;
import com.callenix.peiwan.mvp.wallet.fragment.MyGoldBeanGiftFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class MyGiftActivity extends BaseActivity{

    @Override
    public void initData() {
        int unSelect = mContext.getResources().getColor(R.color.black);
        int select = mContext.getResources().getColor(R.color.light_black);
        // The listener type comes from GiftDetailActivity; both size arguments are 16, and the
        // colours are black for unselected and light_black for selected.
        indicatorView.setOnTransitionListener(new GiftDetailActivity.OnTransitionBoldTextListener(16, 16, unSelect, select));
        // The wrap split works with the fixed 80dp width that getViewForTab gives every tab.
        indicatorView.setSplitMethod(FixedIndicatorView.SPLITMETHOD_WRAP);
        //设置滑动view  联动
        indicatorViewPager = new IndicatorViewPager(indicatorView, vpMyGift);
        // The adapter's count of 2 sets the index range, 0 or 1, that the click handlers below
        // switch on.
        indicatorViewPager.setAdapter(new MyGiftIndicatorFragmentPagerAdapter(getSupportFragmentManager()));

    }


    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Index 0 opens the diamond gift detail and 1 opens the gold bean detail; any
                // other index falls back to the diamond detail.
                int index=indicatorViewPager.getCurrentItem();
                switch (index) {
                    case 0:
                        //钻石礼物明细
                        intent = new Intent(mContext, GiftDetailActivity.class);
                        break;
                    case 1:
                        //金豆礼物明细
                        intent = new Intent(mContext, GoldBeanGiftActivity.class);
                        break;
                    default:
                        intent = new Intent(mContext, GiftDetailActivity.class);
                        break;
                }
                startActivity(intent);
            }
        });

    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.vp_my_gift)
    ViewPager vpMyGift;
    /*顶部tab栏控件*/
    @BindView(R.id.indicator_view)
    FixedIndicatorView indicatorView;
    /**
     * This field is not bound by ButterKnife; initData creates it once the bound views exist.
     */
    private IndicatorViewPager indicatorViewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @OnClick(R.id.tv_exchange)
    public void onViewClicked() {
        MyGiftIndicatorFragmentPagerAdapter adapter = (MyGiftIndicatorFragmentPagerAdapter) indicatorViewPager.getAdapter();
        // getExitFragment returns the fragment already made for the current page rather than a new
        // one; if it returns null, the cast still passes and neither instanceof branch runs, so
        // the click does nothing.
        LazyMvpFragment fragment = (LazyMvpFragment) adapter.getExitFragment(indicatorViewPager.getCurrentItem());
        // Dispatches on the fragment's actual type, not on the index, so a reordered page list
        // still calls the matching exchange method.
        if (fragment instanceof MyDiamondGiftFragment) {
            ((MyDiamondGiftFragment) fragment).exchangeDiamondGift();
        } else if (fragment instanceof MyGoldBeanGiftFragment) {
            ((MyGoldBeanGiftFragment) fragment).exchangeGoldBeanGift();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_gift;
    }

    class MyGiftIndicatorFragmentPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyGiftIndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused and only inflated when none is passed in; the cast
            // below requires tab_textview's root to be a TextView.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_textview, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setWidth(SizeUtils.dp2px(80));

            // Only positions 0 and 1 set text, which matches getCount; a recycled view at any
            // other position would keep its old label.
            if (position == 0) {
                textView.setText("钻石礼物");
            } else if (position == 1) {
                textView.setText("金豆礼物");
            }

            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setGravity(Gravity.CENTER);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call builds a new fragment, and position 0 and any unknown position both get
            // the diamond page.
            switch (position) {
                case 0:
                    return new MyDiamondGiftFragment();
                case 1:
                    return new MyGoldBeanGiftFragment();
                default:
                    return new MyDiamondGiftFragment();
            }
        }

        @Override
        public int getCount() {
            // This count must stay in step with the tab labels, the fragment switch and both click
            // handlers' index switches.
            return 2;
        }
    }


}

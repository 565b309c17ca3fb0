/*
 * Hosts a two-tab pager, received and sent, for one gift type taken from the arguments. initData
 * joins a ScrollIndicatorView and an SViewPager through an IndicatorViewPager and gives it a
 * TabAdapter, which builds each tab's label and page. For TYPE_NORMAL each page is a
 * GiftDetailFragment aimed at the received or sent gift URL. For any other type each page is a
 * GiftDetailMaskFragment whose type has a receive or send flag merged in by makeTypeFlag.
 * initListener swaps the column header between giver and receiver as the tab changes, so initData
 * must run first to create indicatorViewPager.
 */
package com.callenix.peiwan.mvp.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.base.BaseFragment;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.TextWidthColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import butterknife.BindView;

public class GiftDetailTypeFragment extends BaseFragment {
    //礼物明细 类型 type
    public static final String ARG_TYPE="type";
    //普通礼物信封
    public static final int TYPE_NORMAL = 0X0001;
    //冠名信封
    public static final int TYPE_NAMING = 0X0002;
    //守护信封
    public static final int TYPE_GUARD = 0X0003;
    //金豆礼物
    public static final int TYPE_GOLD_BEAN = 0X0004;

    //收到类型
    public static final int FLAG_RECEIVE = 0X0010;
    //送出类型
    public static final int FLAG_SEND = 0X0000;
    //类型mask
    public static final int FLAG_MASK = 0X0030;


    /**
     * Tab titles, received then sent; the array's length sets the tab count, and its order fixes
     * position 0 as received and 1 as sent, which getFragmentForPage and the header listener rely
     * on.
     */
    private String[] names = new String[]{
            "收到",
            "送出"
    };

    private ScrollIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    /**
     * Gift type from the arguments, one of the TYPE_ constants; it decides which kind of page each
     * tab gets.
     */
    private int type;
    @BindView(R.id.tv_person)
    TextView tvPerson;

    public static GiftDetailTypeFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        GiftDetailTypeFragment fragment = new GiftDetailTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which the fragment lifecycle runs before the view is built and the tab
        // pages are made.
        type = getArguments().getInt(ARG_TYPE);
    }

    @Override
    protected void initData() {
        SViewPager viewPager = (SViewPager) findViewById(R.id.moretab_viewPager);
        viewPager.setCanScroll(true);
        indicator = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        //设置滑动条的颜色
        indicator.setScrollBar(new TextWidthColorBar(mContext, indicator, getResources().getColor(R.color.colorTheme), 5));
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(mContext, R.color.colorTheme, R.color.light_black));
        // With only two pages, a limit of 2 keeps both tab pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        //设置indicatorViewPager
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        //获取fragment的布局器 ，也可以用getLayoutInflater()代替
        inflate = LayoutInflater.from(mContext);
        //设置适配器
        indicatorViewPager.setAdapter(new TabAdapter(getChildFragmentManager()));
        indicator.setSplitAuto(true);
    }

    @Override
    protected void initListener() {
        // Position 0 is the received tab, so the header names the giver; position 1 is the sent
        // tab, so it names the receiver. Any other position leaves the text unchanged.
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItemPosition, int currentItemPosition) {
                switch (currentItemPosition){
                    case 0:
                        tvPerson.setText("赠与人");
                        break;
                    case 1:
                        tvPerson.setText("接收人");
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_detail_type;
    }


    /**
     * Inner class, so it reads names, inflate and type straight from the fragment.
     */
    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            //指定Table上的个数
            return names.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            //inflate 已在 initData 中创建，避免重复创建
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top_textview, container, false);
            }
            //在xml文件里面只有一个textview
            TextView textview = (TextView) convertView;
            //动态设置indcator上的文字
            textview.setText(names[position]);
            // 10dp of horizontal padding on each side of the label.
            int padding = SizeUtils.dp2px(10);
            textview.setPadding(padding,0,padding,0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Compares the whole value, so only exactly TYPE_NORMAL takes the GiftDetailFragment
            // path.
            if (type==TYPE_NORMAL){
                return getNormalFragment(position);
            } else {
                return getTypeMaskFragment(position);
            }
        }

        /**
         * Position 1 gets the send flag; every other position gets the receive flag.
         */
        private Fragment getTypeMaskFragment(int position) {
            int flag;
            switch (position){
                case 0:
                    flag = makeTypeFlag(FLAG_RECEIVE,type);
                    break;
                case 1:
                    flag = makeTypeFlag(FLAG_SEND,type);
                    break;
                default:
                    flag = makeTypeFlag(FLAG_RECEIVE, type);
            }
            return GiftDetailMaskFragment.newInstance(flag);
        }

        /**
         * type is sent as an empty string, so only the URL tells the tabs apart; any unexpected
         * position falls back to the received URL.
         */
        Fragment getNormalFragment(int position) {
            Fragment fragment = new GiftDetailFragment();
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    bundle.putString("type","");
                    bundle.putString("url", Api.WALLET_GIFT_RECEIVED);
                    fragment.setArguments(bundle);
                    return fragment;
                case 1:
                    bundle.putString("type","");
                    bundle.putString("url", Api.WALLET_GIFT_SEND);
                    fragment.setArguments(bundle);
                    return fragment;
                default:
                    bundle.putString("type","");
                    bundle.putString("url", Api.WALLET_GIFT_RECEIVED);
                    fragment.setArguments(bundle);
                    return fragment;
            }
        }

        /**
         * Keeps every bit of type outside FLAG_MASK (0x30) and takes only the masked bits from
         * flag. With TYPE_GUARD (0x03), receive gives 0x03 | 0x10 = 0x13, and send gives 0x03 |
         * 0x00 = 0x03, since FLAG_SEND has no bits set. The TYPE_ values all sit below 0x10, so
         * the mask never touches them.
         */
        private int makeTypeFlag(int flag,int type){
            return (~FLAG_MASK & type) | (FLAG_MASK & flag);
        }

    }
    
}
